/*
 * Adapter behind the color grids. Each cell takes its text from the "name" entry of the item map
 * at its position, and its background from the ColorBlock at the same index of colors. Mode picks
 * the layout and the label id: 1 for the cells inside a custom mode list row, 0 for the editor
 * grid. The cell count comes from items, so colors needs at least as many entries.
 */
package com.dalribex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class ColorGridAdapter extends BaseAdapter {
	private Context context = null;
    private ArrayList items = null;
    private LayoutInflater inflater = null;
    //1: 自定义模式列表项中的网格，0: 自定义模式编辑界面的网格
    private int mode = 0;
    LinkedList colors = null;

	public ColorGridAdapter(Context context, ArrayList items, int mode, LinkedList colorsToDisplay){
		super();
		this.context = context;
		this.items = items;
        inflater = LayoutInflater.from(context);
        this.mode = mode;
        this.colors = colorsToDisplay;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ColorGridViewHolder holder= null;
        if (convertView == null) {
            holder = new ColorGridViewHolder(this);
            // Mode must be 0 or 1; any other value leaves convertView null, and the setTag call
            // below then fails.
            if(mode == 1){
                convertView = inflater.inflate(R.layout.custommodelist_item_gridview, null);
                holder.label=(TextView)convertView.findViewById(R.id.id_tv_custommode_list_item_gridview);
            }else if(mode == 0){
                convertView = inflater.inflate(R.layout.custommode_gridview, null);
                holder.label=(TextView)convertView.findViewById(R.id.id_tv_custommode_gridview);
            }

            convertView.setTag(holder);
        } else {
            holder = (ColorGridViewHolder)convertView.getTag();
        }
        // The map value is cast to String, and a map without a "name" key gives null text.
        holder.label.setText((String)((HashMap)items.get(position)).get("name"));
        //设置颜色块的颜色
    	ColorBlock colorBlock = (ColorBlock) colors.get(position);
        // The color is read on every bind, so a changed ColorBlock shows once the grid redraws.
        holder.label.setBackgroundColor(colorBlock.getColor());
        return convertView;
    }

}
