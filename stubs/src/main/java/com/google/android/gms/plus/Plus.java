// Stand-in for Google Play services' Plus (not served here): answers with the Google account a
// GoogleApiClient connected with; its name is the email, and a display name and a photo URL are
// made from it.
package com.google.android.gms.plus;

import android.net.Uri;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class Plus {

    /** The API to build a client with. */
    public static final Api c = new Api("Plus.API");

    /** The people API. */
    public static final PeopleApi g = new PeopleApi();

    /** The account API. */
    public static final AccountApi h = new AccountApi();

    public static final class AccountApi {

        /** The account name (the email). */
        public String a(GoogleApiClient client) {
            return client.getAccount().name;
        }
    }

    public static final class PeopleApi {

        /** The signed-in person. */
        public Person a(GoogleApiClient client) {
            return new Person(client.getAccount().name);
        }
    }

    public static final class Person {

        private final String email;

        Person(String email) {
            this.email = email;
        }

        /** The display name: the part of the email before '@'. */
        public String e() {
            int at = email.indexOf('@');
            return at > 0 ? email.substring(0, at) : email;
        }

        /** The photo, on this machine's loopback. */
        public Image f() {
            return new Image("http://localhost/photo/" + Uri.encode(email) + ".jpg?sz=50");
        }
    }

    public static final class Image {

        private final String url;

        Image(String url) {
            this.url = url;
        }

        /** The URL. */
        public String e() {
            return url;
        }
    }
}
