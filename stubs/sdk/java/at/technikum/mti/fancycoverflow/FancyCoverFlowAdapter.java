// Stand-in for the FancyCoverFlow library's FancyCoverFlowAdapter; see README
package at.technikum.mti.fancycoverflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class FancyCoverFlowAdapter extends BaseAdapter {
    @Override
    public View getView(int i, View reusableView, ViewGroup parent) {
        // Returns the item unwrapped, unlike the library's reflection wrapper.
        return getCoverFlowItem(i, reusableView, parent);
    }

    public abstract View getCoverFlowItem(int i, View reusableView, ViewGroup parent);
}
