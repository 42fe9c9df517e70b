/*
 * Stand-in for Firebase App Invites (an invitation service, not rebuilt here): no link carries
 * an invitation.
 */
package com.google.firebase.appinvite;

import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

public class FirebaseAppInvite {
    private String invitationId;

    public static FirebaseAppInvite getInvitation(PendingDynamicLinkData pendingDynamicLinkData) {
        return null;
    }

    public String getInvitationId() {
        return invitationId;
    }
}
