/*
 * Fills the basic info card of a detail screen from a DetailBean: the title, the cover image, the
 * author line, the info and tag lines, the completion badge and the counters. It also wires the
 * follow, reward, praise, collect and share buttons. Every button click and the praise animation
 * are handed to the first fragment of the hosting DetailActivity, which the constructor caches.
 * bindInfo runs the whole sequence; buildInfoLine, buildTagLine and showPraise are the helpers it
 * and its click callbacks use.
 */
package com.renvafen.muxi.detail.detail.binder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.utils.NumberUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.detail.DetailActivity;
import com.renvafen.muxi.detail.R;
import com.renvafen.muxi.detail.control.LeftIconButton;
import com.renvafen.muxi.detail.detail.DetailFragment;
import com.renvafen.muxi.detail.detail.adapter.DetailAdapter;
import com.renvafen.muxi.detail.detail.data.DetailBean;
import com.renvafen.muxi.detail.detail.dialog.PraiseDialog;

public class DetailInfoBinder {

    public DetailFragment fragment;
    public Context context;

    public DetailInfoBinder(Context context) {
        this.context = context;
        // The context must be a DetailActivity whose fragments[0] is a DetailFragment. Any other
        // context makes these casts throw ClassCastException. The fragment is looked up once here
        // and reused by every callback.
        this.fragment = (DetailFragment) ((DetailActivity) this.context).fragments[0];
    }

    public void bindInfo(DetailAdapter.BasicInfoHolder holder, DetailBean detailBean) {
        // Returns before touching any view when either argument is null, so the holder keeps
        // whatever it showed before.
        if (detailBean == null) return;
        if (holder == null) return;

        holder.followLb.setMode(2);
        holder.followLb.setIconDrawable(CommonUtils.getDrawableRes(R.mipmap.detail_plus));
        holder.followLb.setTextSize(12);

        // Only the exact string "1" counts as followed. A null value or any other value shows the
        // unfollowed text and state.
        if (TextUtils.equals(detailBean.isFollow, "1")) {
            holder.followLb.setText(CommonUtils.getAppString(R.string.has_concer));
            holder.followLb.setCheck(true);
        } else {
            holder.followLb.setText(CommonUtils.getAppString(R.string.concer));
            holder.followLb.setCheck(false);
        }
        holder.followLb.setOnClick(new LeftIconButton.ClickCallback() {
            @Override
            public void onClick() {
                // The checked state is read when the click happens, not the value bound above. A
                // checked button calls sendReply and an unchecked one calls sendComment, both with
                // the author uid.
                if (holder.followLb.checked) {
                    fragment.sendReply(detailBean.authorUid); //关注用户网络请求
                } else {
                    fragment.sendComment(detailBean.authorUid); //关注用户网络请求
                }
            }
        });

        //标题
        holder.gameTitleTv.setText(detailBean.gname);
        //锋面图片
        if (null != detailBean.thumb) {
            // An absolute http or https URL goes straight to the image loader. Any other value is
            // tried as Base64 image data first.
            if (detailBean.thumb.startsWith("http://") || detailBean.thumb.startsWith("https://")) {
                ImageLoader.getInstance().displayImage(context, 4, detailBean.thumb, holder.gameImageIv);
            } else {
                try {
                    // Drops everything up to the first comma, so a data URI such as
                    // "data:image/png;base64,AAAA" becomes "AAAA". With no comma, indexOf gives
                    // -1, the start becomes 0, and the whole string is kept.
                    String trimThumb2 = detailBean.thumb.substring(detailBean.thumb.indexOf(",") + 1);
                    byte[] bytes = Base64.decode(trimThumb2, Base64.NO_WRAP);
                    // Base64.decode throws IllegalArgumentException on malformed input, which
                    // sends control to the URL fallback. decodeByteArray returns null instead of
                    // throwing when the bytes are not an image.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    holder.gameImageIv.setImageBitmap(bitmap);
                } catch (Exception e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    String thumb;
                    if (detailBean.thumb.toLowerCase().startsWith("//")) {//https加在头部
                        thumb = "https:" + detailBean.thumb;
                    } else {
                        thumb = "https://" + detailBean.thumb;//https加在头部
                    }
                    ImageLoader.getInstance().displayImage(context, 4, thumb, holder.gameImageIv);
                }
            }
        } else {
            ImageLoader.getInstance().displayImage(context, 4, "https://", holder.gameImageIv);
        }

        //作者名字
        if (detailBean.authorInfo != null) {
            holder.zuthorNameTv.setText(CommonUtils.getAppString(R.string.detail_author) + ": " + detailBean.authorInfo.nickname);
        }
        //游戏信息行（游戏字数，游戏节点，游戏完成情况）
        holder.gameInfoMiniTv.setText(buildInfoLine(detailBean));
        //游戏标签行
        holder.gameTagTv.setText(buildTagLine(detailBean));


        //打赏按钮设置
        holder.rewardLb.setIconDrawable(CommonUtils.getDrawableRes(R.mipmap.detail_reward));
        holder.rewardLb.setText(CommonUtils.getAppString(R.string.detail_reward));
        holder.rewardLb.setOnClick(new LeftIconButton.ClickCallback() {
            @Override
            public void onClick() {
                //打赏弹窗界面
                fragment.showRewardDialog();
            }
        });


        //点赞按钮设置
        holder.praiceLb.setIconDrawable(CommonUtils.getDrawableRes(R.mipmap.work_unpraise));
        holder.praiceLb.setIconCheckDrawable(CommonUtils.getDrawableRes(R.mipmap.work_praise));
        // A null value or "0" means not praised. Any other value, such as "1" or "3", checks the
        // button.
        boolean isPraice = detailBean.isPraise != null && !detailBean.isPraise.equals("0");
        holder.praiceLb.setMode(2);
        holder.praiceLb.setCheck(isPraice);
        String praiceString = CommonUtils.getAppString(R.string.detail_parice);
        holder.praiceLb.setText(praiceString);
        holder.praiceLb.setOnClick(new LeftIconButton.ClickCallback() {
            @Override
            public void onClick() {

                // Both branches build the same listener and differ only in the value passed to the
                // dialog: "0" when not yet praised, otherwise the user's existing praise count. On
                // a choice, the listener sends the request, dismisses the dialog, then animates at
                // the location the dialog reports.
                if (!holder.praiceLb.checked) {
                    PraiseDialog praiseDialog = new PraiseDialog(context, "0");
                    praiseDialog.setListener(new PraiseDialog.PraiseListener() {
                        @Override
                        public void onPraise(String praiseType) {
                            fragment.sendCheckRequest(detailBean.tid, detailBean.gindex, praiseType); //点赞网络请求
                            praiseDialog.dismiss();
                            showPraise(praiseType, praiseDialog.getPraiseLocation());
                        }
                    });
                } else {
                    PraiseDialog praiseDialog = new PraiseDialog(context, detailBean.userPraiseNum);
                    praiseDialog.setListener(new PraiseDialog.PraiseListener() {
                        @Override
                        public void onPraise(String praiseType) {
                            fragment.sendCheckRequest(detailBean.tid, detailBean.gindex, praiseType); //点赞网络请求
                            praiseDialog.dismiss();
                            showPraise(praiseType, praiseDialog.getPraiseLocation());
                        }
                    });
                }
            }
        });

        //收藏按钮设置
        holder.collecLb.setIconDrawable(CommonUtils.getDrawableRes(R.mipmap.work_uncollection));
        holder.collecLb.setIconCheckDrawable(CommonUtils.getDrawableRes(R.mipmap.work_collection));
        // Same rule as praise: a null value or "0" means not collected, and anything else checks
        // the button.
        boolean isCollect = detailBean.isFav != null && !detailBean.isFav.equals("0");
        holder.collecLb.setMode(2);
        holder.collecLb.setCheck(isCollect);
        String collectString = CommonUtils.getAppString(R.string.detail_collect);
        holder.collecLb.setText(collectString);
        holder.collecLb.setOnClick(new LeftIconButton.ClickCallback() {
            @Override
            public void onClick() {
                // An unchecked button calls sendCheckRequestFlag with false; a checked one calls
                // sendRequest. Both use the bean's tid and gindex.
                if (!holder.collecLb.checked) {
                    fragment.sendCheckRequestFlag(detailBean.tid, detailBean.gindex, false); //收藏网络请求
                } else {
                    fragment.sendRequest(detailBean.tid, detailBean.gindex);
                }
            }
        });

        //分享按钮设置
        holder.shareLb.setIconDrawable(CommonUtils.getDrawableRes(R.mipmap.detail_share));
        holder.shareLb.setText(CommonUtils.getAppString(R.string.detail_share));
        holder.shareLb.setOnClick(new LeftIconButton.ClickCallback() {
            @Override
            public void onClick() {
                fragment.shareWork();
            }
        });


        // The completion badge shows only when completeFlag is exactly "2". Null or any other
        // value hides it.
        if (TextUtils.equals(detailBean.completeFlag, "2")) {
            holder.gameSign.setVisibility(View.VISIBLE);
        } else {
            holder.gameSign.setVisibility(View.GONE);
        }

        //月钻石数量
        holder.detailMonthCrystalnumTv.setText(detailBean.crystalMonthNum + "");

        //点赞数量
        holder.detailPariseTv.setText(detailBean.praiseNum + "");
        //收藏数量
        holder.detailColloctNumTv.setText(detailBean.favNum + "");
        //分享数量
        holder.detailShareNumTv.setText(detailBean.shareNum + "");

    }

    /**
     * 游戏信息行（游戏字数，游戏节点，游戏完成情况）
     */
    public String buildInfoLine(DetailBean detailBean) {
        // Builds "words / nodes / status". For example, wordSum 1200, gameNode "3" and a status
        // label "Ongoing" give "1200" + word_num + " / 3" + detail_count_ends + " / Ongoing". When
        // gameNode parses to zero or less, the middle part is skipped.
        StringBuffer info = new StringBuffer();
        info.append(detailBean.wordSum + CommonUtils.getAppString(R.string.word_num));
        if (NumberUtils.parseIntOrZero(detailBean.gameNode) > 0) {
            info.append(" / ");
            info.append(detailBean.gameNode);
            info.append(CommonUtils.getAppString(R.string.detail_count_ends));
        }
        // The status part is always appended. Its text comes from the fragment's completeFlagMap,
        // looked up with the raw completeFlag as the key.
        info.append(" / ").append(fragment.completeFlagMap.get(detailBean.completeFlag));
        return info.toString();
    }

    /**
     * 游戏标签行
     */
    public String buildTagLine(DetailBean detailBean) {
        StringBuffer tagLine = new StringBuffer();
        // Joins tag names with " / " and adds no separator after the last one, so names A, B and C
        // give "A / B / C". An empty list gives "", and tagList must not be null.
        for (int i = 0; i < detailBean.tagList.size(); i++) {
            if (i < detailBean.tagList.size() - 1) {
                tagLine.append(detailBean.tagList.get(i).tname);
                tagLine.append(" / ");
            } else {
                tagLine.append(detailBean.tagList.get(i).tname);
            }
        }
        return tagLine.toString();
    }

    /**
     * 动画效果
     */
    public void showPraise(String praiseType, int[] location) {
        // Types "1" to "5" each pick their own image. Any other type leaves the ImageView without
        // an image.
        ImageView imageView = new ImageView(context);
        switch (praiseType) {
            case "1":
                imageView.setImageResource(R.mipmap.praise_one);
                break;
            case "2":
                imageView.setImageResource(R.mipmap.praise_two);
                break;

            case "3":
                imageView.setImageResource(R.mipmap.praise_three);
                break;

            case "4":
                imageView.setImageResource(R.mipmap.praise_four);
                break;

            case "5":
                imageView.setImageResource(R.mipmap.praise_five);
                break;
        }
        // Only "-1" skips the animation. Every other type, including ones that matched no case
        // above, is passed to the fragment together with the screen location.
        if (!TextUtils.equals(praiseType, "-1")) {
            fragment.playPraiseAnimation(imageView, location, praiseType);
        }
    }
}
