/*
 * Builds a dialog with a title above three share buttons, laid out vertically in code without a
 * layout file. The Builder collects a title and a listener. create wires each button to report the
 * dialog and its platform, so the listener decides whether to dismiss it.
 */
package com.ixneren.webgame.widget;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享面板：标题和每个平台一个按钮
 */
public class ShareBoardDialog {

    public static class Builder {

        public interface ShareListener {
            void onShare(CustomDialog dialog, SHARE_MEDIA media);
        }

        /**
         * NAMES and MEDIAS are parallel arrays: the button at index i shows NAMES[i] and reports
         * MEDIAS[i], so both must keep the same length and order.
         */
        private static final String[] NAMES = {"微信好友", "朋友圈", "QQ"};
        private static final SHARE_MEDIA[] MEDIAS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ};

        private final Context context;
        private String title;
        private ShareListener shareListener;

        public Builder(Context context) {
            this.context = context;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setShareListener(ShareListener shareListener) {
            this.shareListener = shareListener;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // requestWindowFeature must come before setContentView, or the dialog throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout board = new LinearLayout(context);
            board.setOrientation(LinearLayout.VERTICAL);
            // Padding is in raw pixels, not dp.
            board.setPadding(32, 32, 32, 32);
            TextView titleView = new TextView(context);
            titleView.setText(title);
            board.addView(titleView);
            for (int i = 0; i < MEDIAS.length; i++) {
                // media is copied into a final local so each click handler keeps its own platform.
                final SHARE_MEDIA media = MEDIAS[i];
                Button button = new Button(context);
                button.setText(NAMES[i]);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is read at click time, so setting it after create still
                        // takes effect; without one, clicks do nothing.
                        if (shareListener != null) {
                            shareListener.onShare(dialog, media);
                        }
                    }
                });
                board.addView(button);
            }
            dialog.setContentView(board);
            return dialog;
        }
    }
}
