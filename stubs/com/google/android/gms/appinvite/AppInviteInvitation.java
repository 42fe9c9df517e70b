/*
 * Stand-in for Google App Invites (an invitation service, not rebuilt here): the invitation is
 * a plain ACTION_SEND intent with the message and the deep link.
 */
package com.google.android.gms.appinvite;

import android.content.Intent;
import android.net.Uri;

public class AppInviteInvitation {

    public static final class IntentBuilder {
        private final CharSequence title;
        private CharSequence message;
        private Uri deepLink;

        public IntentBuilder(CharSequence title) {
            this.title = title;
        }

        public IntentBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public IntentBuilder setDeepLink(Uri deepLink) {
            this.deepLink = deepLink;
            return this;
        }

        public Intent build() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, message + "\n" + deepLink);
            return intent;
        }
    }
}
