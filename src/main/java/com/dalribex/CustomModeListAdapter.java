/*
 * Adapter for the list of saved custom modes. Row text comes from the HashMap at the same index of
 * items (name, fashion and speed strings). The embedded 16-cell grid shows the ColorBlocks of the
 * mode at that index in LampSettings.customModes, so the two lists must stay index-aligned. Each
 * bind builds a new mode-1 ColorGridAdapter and new CustomModeItemClickListener instances that
 * carry the row position. Those listeners are how delete, edit and send reach the right mode.
 */
package com.dalribex;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class CustomModeListAdapter extends BaseAdapter {
	Context context = null;
    /**
     * Package-visible so CustomModeItemClickListener can remove a row from it on delete.
     */
    ArrayList items = null;
    private ArrayList gridItems = null;
    private LayoutInflater inflater = null;
    /**
     * Replaced on every bind, so it only holds the adapter of the row bound last.
     */
    private ColorGridAdapter gridAdapter = null;


	public CustomModeListAdapter(Context context, ArrayList items){
		super();
		this.context = context;
		this.items = items;
        inflater = LayoutInflater.from(context);
	}
    /**
     * Builds the 16 placeholder items that fix each row's grid at 16 cells. ColorGridAdapter reads
     * only the "name" key, which these maps lack, so each cell gets null text and shows just its
     * ColorBlock color.
     */
    private ArrayList createGridItems() {
		ArrayList gridItems = new ArrayList();
		HashMap map = null;
    	for(int i=0; i<16; i++){
    		map = new HashMap();
    		map.put("color", R.id.id_tv_custommode_list_item_gridview);
    		gridItems.add(map);
    	}
    	return gridItems;
    }
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CustomModeViewHolder holder= null;
        // Views are found only when a new row is inflated. Rebinds reuse the holder stored in the
        // tag; the grid adapter is built on every bind, for the row's current mode.
        if (convertView == null) {
            holder = new CustomModeViewHolder();
            convertView = inflater.inflate(R.layout.custommodelist_item, null);
            holder.gridView = (GridView) convertView.findViewById(R.id.id_gv_custommodelist);
            holder.idView=(TextView)convertView.findViewById(R.id.listitemcustom_id);
            holder.nameView = (TextView)convertView.findViewById(R.id.id_tv_custommode_list_name);
            holder.fashionView = (TextView)convertView.findViewById(R.id.id_tv_custommode_list_fashion);
            holder.speedView = (TextView)convertView.findViewById(R.id.id_tv_custommode_list_speed);
            holder.deleteButton = (LinearLayout)convertView.findViewById(R.id.id_btn_custommode_list_delete);
            holder.editButton = (LinearLayout)convertView.findViewById(R.id.id_btn_custommode_list_edit);
            holder.sendButton = (LinearLayout)convertView.findViewById(R.id.id_btn_custommode_list_send);
            convertView.setTag(holder);
        } else {
            holder = (CustomModeViewHolder)convertView.getTag();
        }
        gridItems = createGridItems();
        // The blocks are read from the shared static list, not from items, using the same
        // position.
        LinkedList list=((CustomMode)LampSettings.customModes.get(position)).getColorBlocks();
		gridAdapter = new ColorGridAdapter(context, gridItems, 1, list);
        holder.gridView.setAdapter(gridAdapter);
        holder.nameView.setText((String)((HashMap)items.get(position)).get("name"));
        holder.fashionView.setText((String)((HashMap)items.get(position)).get("fashion"));
        holder.speedView.setText((String)((HashMap)items.get(position)).get("speed"));
        // One listener per button, built anew on each bind, so its position matches the row as it
        // is now drawn.
        holder.deleteButton.setOnClickListener(new CustomModeItemClickListener(this, position));
        holder.editButton.setOnClickListener(new CustomModeItemClickListener(this, position));
        holder.sendButton.setOnClickListener(new CustomModeItemClickListener(this, position));
        return convertView;
    }
    final void sendCustomMode(int position){
        // Sent like the editor's preview: message 9 to MainActivity's handler, with the lamps
        // running and on.
        Message message = BluetoothConnectionManager.handler.obtainMessage(9);
        Bundle b = new Bundle();
        b.putSerializable(CustomModeActivity.EXTRA_CUSTOM_MODE, (CustomMode) LampSettings.customModes.get(position));
        b.putBoolean(CustomModeActivity.EXTRA_RUN_STOP, true);
        b.putBoolean(CustomModeActivity.EXTRA_OPEN_CLOSE, true);
        message.setData(b);
        BluetoothConnectionManager.handler.sendMessage(message);
  	}
    
}
