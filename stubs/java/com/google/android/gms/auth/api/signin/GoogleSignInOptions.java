/*
 * Stand-in for Google Sign-In's GoogleSignInOptions: the scopes asked for. DEFAULT_SIGN_IN is the
 * default sign-in (scope "profile"), SCOPE_EMAIL the e-mail scope ("email"). The Builder starts
 * from given options, its set of scopes takes more, and build() makes the options. The scopes
 * travel in the sign-in Intent that GoogleSignInClient.getSignInIntent() makes.
 */
package com.google.android.gms.auth.api.signin;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class GoogleSignInOptions {

    public static final String SCOPE_EMAIL = "email";
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(Collections.singleton("profile"));

    private final Set<String> scopes;

    private GoogleSignInOptions(Set<String> scopes) {
        this.scopes = Collections.unmodifiableSet(new LinkedHashSet<>(scopes));
    }

    public Set<String> getScopes() {
        return scopes;
    }

    public static final class Builder {

        public final Set<String> scopes;

        public Builder(GoogleSignInOptions options) {
            this.scopes = new LinkedHashSet<>(options.scopes);
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(scopes);
        }
    }
}
