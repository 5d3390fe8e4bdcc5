/*
 * Keeps the signed-in Person in a field and mirrors each change to preferences as JSON. The
 * singleton's constructor reads the JSON back once, so isLoggedIn and getPerson answer from memory
 * without touching storage.
 */
package com.melbedor.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.melbedor.android.Application;
import com.melbedor.android.model.Person;

import java.io.IOException;

import timber.log.Timber;

/**
 * The signed-in person, kept as JSON in the private "user-settings" preferences so the sign-in
 * survives restarts.
 */
public class User {

    private static final String KEY_PERSON = "KEY_PERSON";

    private static User instance;

    private final ObjectMapper mapper = new ObjectMapper();
    private final SharedPreferences prefs;
    private Person person;

    private User() {
        prefs = Application.getInstance().getSharedPreferences("user-settings", Context.MODE_PRIVATE);
        String json = prefs.getString(KEY_PERSON, null);
        if (json != null) {
            try {
                // Stored JSON that can't be read is logged and leaves person null, so the app
                // starts signed out.
                person = mapper.readValue(json, Person.class);
            } catch (IOException e) {
                Timber.e(e, "Couldn't read the stored person");
            }
        }
    }

    /**
     * synchronized stops two threads from each building a User and reading storage.
     */
    public static synchronized User getInstance() {
        if (instance == null) {
            instance = new User();
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return person != null;
    }

    /**
     * Null when nobody is signed in.
     */
    public Person getPerson() {
        return person;
    }

    /**
     * Stores the signed-in person; null signs out.
     */
    public void setPerson(Person person) {
        // The field is set before the write, so callers see the change at once, even if
        // serializing then fails and the stored copy stays as it was.
        this.person = person;
        try {
            // Putting null removes the key, so after a sign-out the next start finds nothing.
            // apply writes in the background.
            prefs.edit().putString(KEY_PERSON, person == null ? null : mapper.writeValueAsString(person)).apply();
        } catch (IOException e) {
            Timber.e(e, "Couldn't store the person");
        }
    }
}
