/*
 * Read-only view of a user: Jackson fills id, name, email, profile_image and auth_token into
 * private fields, only getters expose them, and unknown keys are ignored.
 */
package com.melbedor.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Person is parsed from a JSON user response
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Person {

    @JsonProperty("id")
    private long id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("email")
    private String email;
    /**
     * The profile_image key is exposed through getImage.
     */
    @JsonProperty("profile_image")
    private String image;
    @JsonProperty("auth_token")
    private String authToken;

    public Person() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getImage() {
        return image;
    }

    public String getAuthToken() {
        return authToken;
    }

}
