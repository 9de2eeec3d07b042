/*
 * Shows a three-panel dialog that picks one addition event, lets the user edit some of its fields,
 * and passes it to a listener. All clicks go through one handler that switches on the view ID. The
 * selection panel's radio buttons create a new event in the shared selectedEvent field. The
 * background and music choices swap to their own panel for editing. The other four choices send
 * the event to the listener at once. Edits in the background and music panels write straight into
 * that same event object, so the matching radio button must have been clicked before any of them.
 */
package com.renvafen.muxi.maker.creatarea.dialog.addtionevent;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.cmdevent.BaseEvent;
import com.renvafen.muxi.maker.cmdevent.additionevent.ChangeBg;
import com.renvafen.muxi.maker.cmdevent.additionevent.PlayBgmV1;
import com.renvafen.muxi.maker.cmdevent.additionevent.PlaySeV1;
import com.renvafen.muxi.maker.cmdevent.additionevent.RoleFadeOut;
import com.renvafen.muxi.maker.cmdevent.additionevent.SetMoney;
import com.renvafen.muxi.maker.cmdevent.additionevent.SwitchEndList;

public class AdditionChooseDialog extends Dialog {

    /**
     * Receiver for chosen events; may stay null, and every callback is guarded so clicks then only
     * change local state.
     */
    private AdditionListener listener;

    /**
     * These view fields are injected by ButterKnife from the dialog's layout, grouped by the panel
     * they belong to.
     */
    @BindView(R.id.addition_audio_rb)
    RadioButton mAdditionAudioRb;
    @BindView(R.id.addition_bg_rb)
    RadioButton mAdditionBgRb;
    @BindView(R.id.addition_chapter_rb)
    RadioButton mAdditionChapterRb;
    @BindView(R.id.addition_close_iv)
    ImageView mAdditionCloseIv;
    @BindView(R.id.addition_math_rb)
    RadioButton mAdditionMathRb;
    @BindView(R.id.addition_music_rb)
    RadioButton mAdditionMusicRb;
    @BindView(R.id.addition_role_rb)
    RadioButton mAdditionRoleRb;
    /**
     * Container of the type-selection panel; hidden once the background or music panel is opened.
     */
    @BindView(R.id.qc_maker_addition_select_ll)
    LinearLayout mQcMakerAdditionSelectLl;
    @BindView(R.id.bg_close_iv)
    ImageView mBgCloseIv;
    @BindView(R.id.bg_add_iv)
    ImageView mBgAddIv;
    @BindView(R.id.bg_direct_tv)
    TextView mBgDirectTv;
    @BindView(R.id.bg_direct_remove_tv)
    TextView mBgDirectRemoveTv;
    @BindView(R.id.bg_oneSecond_tv)
    TextView mBgOneSecondTv;
    @BindView(R.id.bg_oneSecond_remove_tv)
    TextView mBgOneSecondRemoveTv;
    @BindView(R.id.bg_addition_add_rl)
    RelativeLayout mBgAdditionAddRl;
    @BindView(R.id.bg_addition_remove_rl)
    RelativeLayout mBgAdditionRemoveRl;
    @BindView(R.id.bg_confirm_bt)
    Button mBgConfirmBt;
    @BindView(2131492948)
    TextView mBgRemoveTv;
    @BindView(R.id.qc_maker_addition_bg_ll)
    LinearLayout mQcMakerAdditionBgLl;

    @BindView(R.id.music_addition_close_iv)
    ImageView mMusicAdditionCloseIv;
    @BindView(R.id.music_add_iv)
    ImageView mMusicAddIv;
    @BindView(R.id.music_name_tv)
    TextView mMusicNameTv;
    @BindView(R.id.music_direct_remove_tv)
    TextView mMusicDirectRemoveTv;
    @BindView(R.id.music_remove_tv)
    TextView mMusicRemoveTv;
    @BindView(R.id.music_addition_add_rl)
    RelativeLayout mMusicAdditionAddRl;
    @BindView(R.id.music_addition_remove_rl)
    RelativeLayout mMusicAdditionRemoveRl;
    @BindView(R.id.music_confirm_bt)
    Button mMusicConfirmBt;
    @BindView(R.id.qc_maker_addition_music_ll)
    LinearLayout mQcMakerAdditionMusicLl;
    @BindView(2131492935)
    TextView mBgAddTv;
    @BindView(2131493390)
    TextView mMusicAddTv;


    /**
     * Protected, so it can only be created from this package or a subclass.
     */
    protected AdditionChooseDialog(Context context) {
        super(context);
    }

    /**
     * Can be called at any time; the value in place at click time is the one used.
     */
    public void setListener(AdditionListener listener) {
        this.listener = listener;
    }


    /**
     * ButterKnife routes a click on any listed ID to this one method; an ID not listed here never
     * reaches the switch.
     */
    @OnClick({
            R.id.addition_close_iv,
            R.id.addition_music_rb,
            R.id.addition_audio_rb,
            R.id.addition_bg_rb,
            R.id.addition_chapter_rb,
            R.id.addition_math_rb,
            R.id.addition_role_rb,
            R.id.bg_close_iv,
            R.id.bg_add_iv,
            R.id.bg_direct_tv,
            R.id.bg_oneSecond_tv,
            R.id.bg_addition_add_rl,
            R.id.bg_direct_remove_tv,
            R.id.bg_oneSecond_remove_tv,
            R.id.bg_addition_remove_rl,
            R.id.bg_confirm_bt,
            R.id.music_addition_close_iv,
            R.id.music_add_iv,
            R.id.music_addition_add_rl,
            R.id.music_direct_remove_tv,
            R.id.music_addition_remove_rl,
            R.id.music_confirm_bt
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.addition_close_iv: {
                dismiss();
                break;
            }

            //********************以下是mQcMakerAdditionSelectLl操作********************//
            case R.id.addition_music_rb: {
                // Switches to the music panel and replaces selectedEvent with a fresh PlayBgmV1,
                // so edits made earlier to another event are no longer held here.
                mQcMakerAdditionSelectLl.setVisibility(View.GONE);
                mQcMakerAdditionBgLl.setVisibility(View.GONE);
                mQcMakerAdditionMusicLl.setVisibility(View.VISIBLE);
                selectedEvent = new PlayBgmV1();
                break;
            }


            // Same as the music case, but opens the background panel with a fresh ChangeBg.
            case R.id.addition_bg_rb: {
                mQcMakerAdditionSelectLl.setVisibility(View.GONE);
                mQcMakerAdditionBgLl.setVisibility(View.VISIBLE);
                mQcMakerAdditionMusicLl.setVisibility(View.GONE);
                selectedEvent = new ChangeBg();
                break;
            }

            // This type has no editing panel: the new event goes straight to addEvent and the
            // dialog stays open.
            case R.id.addition_audio_rb: {
                selectedEvent = new PlaySeV1();
                if (listener != null)
                    listener.addEvent(selectedEvent);
                break;
            }

            case R.id.addition_chapter_rb: {
                selectedEvent = new SwitchEndList();
                if (listener != null)
                    listener.addEvent(selectedEvent);
                break;
            }

            case R.id.addition_math_rb: {
                selectedEvent = new SetMoney();
                if (listener != null)
                    listener.addEvent(selectedEvent);
                break;
            }

            case R.id.addition_role_rb: {
                selectedEvent = new RoleFadeOut();
                if (listener != null)
                    listener.addEvent(selectedEvent);
                break;
            }
            //********************以下是mQcMakerAdditionBgLl操作********************//
            case R.id.bg_close_iv: {
                dismiss();
                break;
            }
            // Hands the listener the same instance the panel keeps editing, so later clicks on the
            // background rows still change the object the listener holds.
            case R.id.bg_add_iv: {
                if (listener != null)
                    listener.addEvent(selectedEvent);
                break;
            }
            // The cast needs selectedEvent to be a ChangeBg, which holds only after addition_bg_rb
            // was clicked. If selectedEvent is still null, it throws NullPointerException. If it
            // holds another type, it throws ClassCastException.
            case R.id.bg_direct_tv: {
                ((ChangeBg) selectedEvent).v.animation = 0;
                break;
            }
            case R.id.bg_direct_remove_tv: {
                ((ChangeBg) selectedEvent).v.animation = 0;
                break;
            }
            // Sets animation to 1; the two direct views set it to 0, and the last of these clicks
            // wins.
            case R.id.bg_oneSecond_tv: {
                ((ChangeBg) selectedEvent).v.animation = 1;
                break;
            }
            case R.id.bg_oneSecond_remove_tv: {
                ((ChangeBg) selectedEvent).v.animation = 1;
                break;
            }
            // The add row sets status to 1 and the remove row sets it to 0, on the same ChangeBg.
            case R.id.bg_addition_add_rl: {
                ((ChangeBg) selectedEvent).v.status = 1;
                break;
            }
            case R.id.bg_addition_remove_rl: {
                ((ChangeBg) selectedEvent).v.status = 0;
                break;
            }
            // Reports the edited event through confirmEvent. Nothing here dismisses the dialog, so
            // closing it is up to the listener or the close icon.
            case R.id.bg_confirm_bt: {
                if (listener != null)
                    listener.confirmEvent(selectedEvent);
                break;
            }


            //********************以下是mQcMakerAdditionMusicLl操作********************//
            case R.id.music_addition_close_iv: {
                dismiss();
                break;
            }
            case R.id.music_add_iv: {
                if (listener != null)
                    listener.addEvent(selectedEvent);
                break;
            }
            // Casts to PlayBgmV1, so addition_music_rb must have been clicked first. status
            // becomes 1 here and 0 on the remove row.
            case R.id.music_addition_add_rl: {
                ((PlayBgmV1) selectedEvent).v.status = 1;
                break;
            }
            case R.id.music_addition_remove_rl: {
                ((PlayBgmV1) selectedEvent).v.status = 0;
                break;
            }

            //选中
            case R.id.music_confirm_bt: {
                if (listener != null)
                    listener.confirmEvent(selectedEvent);
                break;
            }
        }
    }

    /**
     * Implemented by the caller: addEvent gets an event as soon as it is created or re-sent by an
     * add icon, and confirmEvent gets it when a panel's confirm button is pressed.
     */
    public interface AdditionListener {
        void addEvent(BaseEvent selectedEvent);

        void confirmEvent(BaseEvent selectedEvent);
    }

    /**
     * Starts as null and is set only by the selection-panel radio buttons. Each pick replaces it
     * with a new event, which the panel clicks then edit in place.
     */
    private BaseEvent selectedEvent;//当前选中的BaseEvent
}
