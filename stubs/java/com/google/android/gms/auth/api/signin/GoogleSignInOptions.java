/*
 * Stand-in for Google Sign-In's GoogleSignInOptions: the scopes asked for. f is the default
 * sign-in (scope "profile"), b the e-mail scope ("email"). Builder a_2 starts from given options,
 * its Set a takes more scopes, and a() builds the options. The scopes travel in the sign-in
 * Intent that e.b.a.b.b.a.a.a_2.c() makes.
 */
package com.google.android.gms.auth.api.signin;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class GoogleSignInOptions {

    public static final String b = "email";
    public static final GoogleSignInOptions f = new GoogleSignInOptions(Collections.singleton("profile"));

    private final Set<String> scopes;

    private GoogleSignInOptions(Set<String> scopes) {
        this.scopes = Collections.unmodifiableSet(new LinkedHashSet<>(scopes));
    }

    public Set<String> getScopes() {
        return scopes;
    }

    public static final class a_2 {

        public final Set<String> a;

        public a_2(GoogleSignInOptions options) {
            this.a = new LinkedHashSet<>(options.scopes);
        }

        public GoogleSignInOptions a() {
            return new GoogleSignInOptions(a);
        }
    }
}
