/*
 * Turns a row of four buttons, inflated from a layout, into a single-choice tab bar driven by
 * clicks or by setCurrentTab. Both paths end in selectTab, which stores the index, clears the
 * selected state of all four buttons, selects the chosen one and reports that button's tag to the
 * listener as a string. Selecting the index that is already current does nothing, so the listener
 * hears only real changes.
 */
package com.dalribex.intelligentlamp.fragment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalribex.R;

public class TabView extends LinearLayout implements View.OnClickListener
{
    /**
     * -1 means nothing is selected yet, so the first call with any other index runs the full
     * selection.
     */
    private int selectedTab = -1;

    private final Button stateButton1;
    private final Button stateButton2;
    private final Button stateButton3;
    private final Button stateButton4;
    private TabChangeListener tabListener;

    public TabView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public TabView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // inflate attaches the layout's children to this view, so the findViewById calls below
        // find the buttons inside this TabView.
        inflate(context, R.layout.lamp_widget_tabview, this);
		
		stateButton1 = (Button) findViewById(R.id.button_state1);
		stateButton2 = (Button) findViewById(R.id.button_state2);
		stateButton3 = (Button) findViewById(R.id.button_state3);
		stateButton4 = (Button) findViewById(R.id.button_state4);
		stateButton1.setOnClickListener(this);
        stateButton2.setOnClickListener(this);
        stateButton3.setOnClickListener(this);
        stateButton4.setOnClickListener(this);
    }

    private void selectTab(int index)
    {
        // A repeat selection returns at once: clicking the second button while selectedTab is 1
        // calls selectTab(1) and changes nothing.
        if (selectedTab != index) 
        {
            selectedTab = index;
            stateButton1.setSelected(false);
            stateButton2.setSelected(false);
            stateButton3.setSelected(false);
            stateButton4.setSelected(false);

            // Stays null for an index outside 0 to 3; then all buttons are left unselected,
            // selectedTab still takes the index, and the listener receives null.
            Object tag = null;

            switch (selectedTab)
            {
                case 0:
                    stateButton1.setSelected(true);
                    tag = stateButton1.getTag();
                    break;

                case 1:
                    stateButton2.setSelected(true);
                    tag = stateButton2.getTag();
                    break;

                case 2:
                    stateButton3.setSelected(true);
                    tag = stateButton3.getTag();
                    break;
                    
				case 3:
				    stateButton4.setSelected(true);
				    tag = stateButton4.getTag();
				    break;
            }

            if (tabListener != null) {
                if (tag != null && tabListener != null) {
                    // Any tag object is reported through its toString().
                    tabListener.onTabChanged(tag.toString());
                } else {
                    tabListener.onTabChanged(null);
                }
            }
        }
    }

    @Override
    public void onClick(View sender)
    {
        // Each state button id maps to its 0-based tab index; clicks from any other id are
        // ignored.
        switch (sender.getId())
        {
	        case R.id.button_state1:
	            selectTab(0);
	            break;
	
	        case R.id.button_state2:
	            selectTab(1);
	            break;
	
	        case R.id.button_state3:
	            selectTab(2);
	            break;
	            
            case R.id.button_state4:
                selectTab(3);
                break;
        }
    }

    /**
     * Sets the current tab.
     *
     * @param tabIndex The 0-based index of the tab to be current.
     */
    public void setCurrentTab(int tabIndex)
    {
        selectTab(tabIndex);
    }

    /**
     * Sets the listener to inform when a tab change has occurred.
     * 
     * @param tabListener The listener to be informed.
     */
    public void setOnTabChangeListener(TabChangeListener tabListener)
    {
        // Null is accepted and turns reporting off, because selectTab checks the listener before
        // calling it.
        this.tabListener = tabListener;
    }
}
