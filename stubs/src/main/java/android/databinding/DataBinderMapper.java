/* Stand-in for the class that the data-binding compiler (android.databinding 1.3.1) generates for an app; no build
 * step here runs that compiler. DataBindingUtil asks it for the binding class of a layout: these are the
 * hand-written bindings in com.renvafen.muxi.main.binding, one layout each. */
package android.databinding;

import android.view.View;

import com.renvafen.muxi.R;
import com.renvafen.muxi.main.binding.LoadingBinding;
import com.renvafen.muxi.main.binding.MessageItemBinding;
import com.renvafen.muxi.main.binding.MyMessageBinding;
import com.renvafen.muxi.main.binding.SelfInfoBinding;

class DataBinderMapper {
    static final int TARGET_MIN_SDK = 21;

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.main_self_info_activity) {
            return new SelfInfoBinding(bindingComponent, view);
        } else if (layoutId == R.layout.main_my_message_activity) {
            return new MyMessageBinding(bindingComponent, view);
        } else if (layoutId == R.layout.main_message_item) {
            return new MessageItemBinding(bindingComponent, view);
        } else if (layoutId == R.layout.main_loading_layout) {
            return new LoadingBinding(bindingComponent, view);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Always 0 here, unlike the generated mapper, which maps a layout root tag to its layout id.
     */
    int getLayoutId(String tag) {
        return 0;
    }

    String convertBrIdToString(int id) {
        return null;
    }
}
