/*
 * Serializable page record holding numeric IDs, a parent link, a view count, an order number and
 * text fields for the title, metadata, sidebars, breadcrumb, content, menu and update date. The
 * fragments in this document rebuild lists of these records from one JSON string with Gson. They
 * link records into a hierarchy by matching one page's parentID against another page's currentID.
 * Every member is a plain getter or setter with no validation, so callers keep any rules about
 * these values.
 */
package com.pelsalia.learnjava.bean;

import com.pelsalia.learnjava.utils.Converter;

import java.io.Serializable;

public class DisplayPage extends Converter implements Serializable {
    /**
     * pageType and pageViewCount are primitives starting at 0, so a JSON record that lacks them
     * leaves them at 0 rather than null.
     */
    int pageType = 0;
    int pageViewCount = 0;
    /**
     * appId, currentID, parentID and id are boxed Long values that stay null when absent. Code
     * comparing them must check for null and use equals, as GlossaryFragment.getParent does,
     * because == on Long compares references.
     */
    private Long appId;

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Gson fills these fields by matching JSON keys to field names, so renaming a field changes
     * which stored key fills it.
     */
    private int orderNo;
    private String requestURL;
    private String title;
    private String description;
    private String keywords;
    private String leftsideBar;
    private String sideBar;
    private String domainLinkData;
    private String rightSidebar;
    private String breadCrumb;
    private String pageContent;
    /**
     * The update date is kept as a plain String, so no format is checked or parsed here.
     */
    private String updatedDate;
    private String menu;
    public int getPageType() {
        return pageType;
    }
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }
    public Long getCurrentID() {
        return currentID;
    }
    public void setCurrentID(Long currentID) {
        this.currentID = currentID;
    }

    public Long getParentID() {
        return parentID;
    }

    public void setParentID(Long parentID) {
        this.parentID = parentID;
    }

    /**
     * currentID names this page, and parentID holds the currentID of its parent. GlossaryFragment
     * follows this link twice, from article to topic and then to chapter.
     */
    private Long currentID;

    private Long parentID;

    public int getPageViewCount() {
        return pageViewCount;
    }

    public void setPageViewCount(int pageViewCount) {
        this.pageViewCount = pageViewCount;
    }

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getLeftsideBar() {
        return leftsideBar;
    }

    public void setLeftsideBar(String leftsideBar) {
        this.leftsideBar = leftsideBar;
    }

    public String getSideBar() {
        return sideBar;
    }

    public void setSideBar(String sideBar) {
        this.sideBar = sideBar;
    }

    public String getDomainLinkData() {
        return domainLinkData;
    }

    public void setDomainLinkData(String domainLinkData) {
        this.domainLinkData = domainLinkData;
    }

    public String getRightSidebar() {
        return rightSidebar;
    }

    public void setRightSidebar(String rightSidebar) {
        this.rightSidebar = rightSidebar;
    }

    public String getPageContent() {
        return pageContent;
    }

    public void setPageContent(String pageContent) {
        this.pageContent = pageContent;
    }


    public String getBreadCrumb() {
        return breadCrumb;
    }

    public void setBreadCrumb(String breadCrumb) {
        this.breadCrumb = breadCrumb;
    }

    public String getMenu() {
        return menu;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    public String getRequestURL() {
        return requestURL;
    }

    public void setRequestURL(String requestURL) {
        this.requestURL = requestURL;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }
}
