// Stand-in for Google Play services' GoogleAuthUtil (not served here): gives a token for a Google
// account on the device, made from the account name and the scope.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class GoogleAuthUtil {

    public static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    /**
     * Gets a token. Throws when the device has no Google account of that name.
     */
    public static String getToken(Context context, String accountName, String scope) throws AuthenticatorException {
        for (Account account : AccountManager.get(context).getAccountsByType(GOOGLE_ACCOUNT_TYPE)) {
            if (account.name.equals(accountName)) {
                return UUID.nameUUIDFromBytes((accountName + " " + scope).getBytes(StandardCharsets.UTF_8)).toString();
            }
        }
        throw new AuthenticatorException("No Google account " + accountName + " on this device");
    }
}
