/*
 * Serializable settings object holding several values. Three flags choose whether the progress,
 * board and favourites fragments are shown, and two enable the article scrolling toolbar and the
 * share button. It also holds display names for four fragments, an int icon value, a sync flag and
 * a sign-in string. The single constructor takes all twelve values at once. Each field also has a
 * plain getter and setter for later changes. No no-argument constructor is declared, so Java code
 * that creates one must supply every value.
 */
package com.pelsalia.learnjava.bean;

import java.io.Serializable;

public class SettingsBean implements Serializable {

    /**
     * Argument order matters: five booleans come first, then four names, then the icon int, the
     * sync boolean and the sign-in string. Swapping two adjacent booleans or two names still
     * compiles and silently stores the wrong setting.
     */
    public SettingsBean(boolean displayProgressFragment, boolean displayBoardFragment, boolean displayFavouritesFragment, boolean enableArticleScrollingToolbar, boolean enableShareArticleButton, String homeFragmentName, String progressFragmentName, String boardFragmentName, String favouriteFragmentName, int domainGridIcon, boolean sync, String signIn) {
        this.displayProgressFragment = displayProgressFragment;
        this.displayBoardFragment = displayBoardFragment;
        this.displayFavouritesFragment = displayFavouritesFragment;
        this.enableArticleScrollingToolbar = enableArticleScrollingToolbar;
        this.enableShareArticleButton = enableShareArticleButton;
        this.homeFragmentName = homeFragmentName;
        this.progressFragmentName = progressFragmentName;
        this.boardFragmentName = boardFragmentName;
        this.favouriteFragmentName = favouriteFragmentName;
        this.domainGridIcon = domainGridIcon;
        this.sync = sync;
        this.signIn = signIn;
    }

    /**
     * Java runs these field initializers before the constructor body. The constructor then assigns
     * every field from its arguments, so these defaults are overwritten. For example, passing null
     * as homeFragmentName stores null, not "LEARN".
     */
    private boolean displayProgressFragment = false;
    private boolean displayBoardFragment = false;
    private boolean displayFavouritesFragment = false;
    private boolean enableArticleScrollingToolbar = false;
    private boolean enableShareArticleButton = false;
    private String homeFragmentName = "LEARN";
    private String progressFragmentName = "PROGRESS";
    private String boardFragmentName = "BOARD";
    private String favouriteFragmentName = "FAVOURITE";
    /**
     * The icon value has no initializer, and the constructor always sets it from its argument.
     */
    private int domainGridIcon;
    private boolean sync;
    /**
     * signIn is stored as given and may be null. Its getter returns whatever was last set.
     */
    private String signIn;

    public String getSignIn() {
        return signIn;
    }

    public void setSignIn(String signIn) {
        this.signIn = signIn;
    }

    /**
     * The boolean accessors use the is-prefix, matching the bean naming that reflection-based
     * tools expect for boolean properties.
     */
    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public int getDomainGridIcon() {
        return domainGridIcon;
    }

    public void setDomainGridIcon(int domainGridIcon) {
        this.domainGridIcon = domainGridIcon;
    }

    public String getHomeFragmentName() {
        return homeFragmentName;
    }

    public void setHomeFragmentName(String homeFragmentName) {
        this.homeFragmentName = homeFragmentName;
    }

    public String getProgressFragmentName() {
        return progressFragmentName;
    }

    public void setProgressFragmentName(String progressFragmentName) {
        this.progressFragmentName = progressFragmentName;
    }

    public String getBoardFragmentName() {
        return boardFragmentName;
    }

    public void setBoardFragmentName(String boardFragmentName) {
        this.boardFragmentName = boardFragmentName;
    }

    public String getFavouriteFragmentName() {
        return favouriteFragmentName;
    }

    public void setFavouriteFragmentName(String favouriteFragmentName) {
        this.favouriteFragmentName = favouriteFragmentName;
    }

    /**
     * The accessor spells the favourites flag in the plural, while its name field uses the
     * singular favouriteFragmentName. Each name must be used exactly as declared.
     */
    public boolean isDisplayFavouritesFragment() {
        return displayFavouritesFragment;
    }

    public void setDisplayFavouritesFragment(boolean displayFavouritesFragment) {
        this.displayFavouritesFragment = displayFavouritesFragment;
    }

    public boolean isDisplayProgressFragment() {
        return displayProgressFragment;
    }

    public void setDisplayProgressFragment(boolean displayProgressFragment) {
        this.displayProgressFragment = displayProgressFragment;
    }

    public boolean isDisplayBoardFragment() {
        return displayBoardFragment;
    }

    public void setDisplayBoardFragment(boolean displayBoardFragment) {
        this.displayBoardFragment = displayBoardFragment;
    }

    /**
     * The toolbar and share-button flags are stored but not read within this class. Turning one on
     * only changes what callers of these getters see.
     */
    public boolean isEnableArticleScrollingToolbar() {
        return enableArticleScrollingToolbar;
    }

    public void setEnableArticleScrollingToolbar(boolean enableArticleScrollingToolbar) {
        this.enableArticleScrollingToolbar = enableArticleScrollingToolbar;
    }

    public boolean isEnableShareArticleButton() {
        return enableShareArticleButton;
    }

    public void setEnableShareArticleButton(boolean enableShareArticleButton) {
        this.enableShareArticleButton = enableShareArticleButton;
    }
}
