/* Stand-in for the class that the data-binding compiler (android.databinding 1.3.1) generates for layouts with
 * onClick expressions; no build step here runs that compiler. Written in its generated form. Used by the binding
 * classes in com.renvafen.muxi.main.binding (SelfInfoBinding, MyMessageBinding). */
package android.databinding.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0);
    }
}
