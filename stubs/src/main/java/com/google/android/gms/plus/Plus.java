// Stand-in for Google Play services' Plus (not served here): answers with the Google account a
// GoogleApiClient connected with; its name is the email, and a display name and a photo URL are
// made from it.
package com.google.android.gms.plus;

import android.net.Uri;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class Plus {

    public static final Api API = new Api("Plus.API");

    public static final People PeopleApi = new People();

    public static final Account AccountApi = new Account();

    public static final class Account {

        /** The email. */
        public String getAccountName(GoogleApiClient client) {
            return client.getAccount().name;
        }
    }

    public static final class People {

        public Person getCurrentPerson(GoogleApiClient client) {
            return new Person(client.getAccount().name);
        }
    }

    public static final class Person {

        private final String email;

        Person(String email) {
            this.email = email;
        }

        /** The part of the email before '@'. */
        public String getDisplayName() {
            int at = email.indexOf('@');
            return at > 0 ? email.substring(0, at) : email;
        }

        /** The photo, on this machine's loopback. */
        public Image getImage() {
            return new Image("http://localhost/photo/" + Uri.encode(email) + ".jpg?sz=50");
        }
    }

    public static final class Image {

        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
