/*
 * Handles the two buttons on a slid-open row. Each button acts only after the connection check
 * passes, and pos indexes fragment.items, which loadItems rebuilds in display order. The delete
 * button removes the entry by its number, sends "521" plus the id with a zeroed payload, and then
 * reloads and redraws. The edit button opens LampBirthdayAdd with the entity's _id in the "id"
 * extra.
 */
package com.dalribex.intelligentlamp.fragment;

import android.content.Intent;
import android.view.View;

import com.dalribex.R;
import com.dalribex.intelligentlamp.LampBirthdayAdd;
import com.dalribex.intelligentlamp.base.OnItemButtonListener;
import com.dalribex.intelligentlamp.base.SlideItem;
import com.dalribex.intelligentlamp.db.model.BirthdayEntity;
import com.dalribex.intelligentlamp.lamp.LampUtils;

class ItemActionHandler implements OnItemButtonListener {
    final BirthdayAlertFragment fragment;
    
    ItemActionHandler(BirthdayAlertFragment birthdayAlertFragment) {
        super();
        fragment = birthdayAlertFragment;
    }
    
    @Override
	public void onItemButtonClick(View view, int pos) {
    	switch (view.getId()) {
		case R.id.holder:
			if (LampUtils.showConnectionToast(fragment.getHostActivity(),false)) {
				String id =((SlideItem) fragment.items.get(pos)).getId();
				try {
					//delete the birthday entry
					if (BirthdayEntity.deleteByNumber(((SlideItem) fragment.items.get(pos)).getId())) {
						fragment.sendData("521"+id, fragment.buildDeletePayload(id));
						fragment.loadItems();
					    fragment.adapter.notifyDataSetChanged();
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.holder_edit:
			if (LampUtils.showConnectionToast(fragment.getHostActivity(),false)) {
				BirthdayEntity entity = BirthdayEntity.findByNumber(((SlideItem) fragment.items.get(pos)).getId());
				Intent intent =new Intent(fragment.getHostActivity(), LampBirthdayAdd.class);
			    intent.putExtra("id", entity._id);
				fragment.startIntent(intent);
			}
			break;
		}
    	
	}
}
