package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

/** Stand-in for ShareSDK's one-key share: show() opens the system share chooser with the text and site URL. */
public class OnekeyShare {
    private String title;
    private String text;
    private String siteUrl;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The comment and site values are dropped here.
     */
    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    /**
     * Opens Android's chooser rather than OnekeyShare's platform panel.
     */
    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, text + " " + siteUrl);
        context.startActivity(Intent.createChooser(send, title));
    }
}
