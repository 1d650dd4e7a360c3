// Stand-in for the support library's ActionBar: each call is handed on to the platform
// android.app.ActionBar it wraps, so the logo, title and subtitle really show.
package android.support.v7.app;

public class ActionBar {
    final android.app.ActionBar platformBar;

    ActionBar(android.app.ActionBar platformBar) {
        this.platformBar = platformBar;
    }

    public void setLogo(int resId) {
        platformBar.setLogo(resId);
    }

    public void setDisplayUseLogoEnabled(boolean useLogo) {
        platformBar.setDisplayUseLogoEnabled(useLogo);
    }

    public void setDisplayShowHomeEnabled(boolean showHome) {
        platformBar.setDisplayShowHomeEnabled(showHome);
    }

    public void setDisplayShowTitleEnabled(boolean showTitle) {
        platformBar.setDisplayShowTitleEnabled(showTitle);
    }

    public void setTitle(CharSequence title) {
        platformBar.setTitle(title);
    }

    public void setSubtitle(CharSequence subtitle) {
        platformBar.setSubtitle(subtitle);
    }
}
