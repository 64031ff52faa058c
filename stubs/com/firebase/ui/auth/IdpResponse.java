// FirebaseUI Auth stand-in (stubs/, see README): the response a sign-in result Intent carries.
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {
    private static final String EXTRA_ERROR_CODE = "extra_error_code";
    private final FirebaseUiException error;

    private IdpResponse(FirebaseUiException error) {
        this.error = error;
    }

    /** Null for a null Intent (the user backed out), else the response the Intent carries. */
    public static IdpResponse fromResultIntent(Intent resultIntent) {
        if (resultIntent == null) return null;
        int code = resultIntent.getIntExtra(EXTRA_ERROR_CODE, -1);
        return new IdpResponse(code < 0 ? null : new FirebaseUiException(code));
    }

    /** A result Intent carrying the error, as the sign-in screen returns it. */
    public static Intent getErrorIntent(FirebaseUiException e) {
        return new Intent().putExtra(EXTRA_ERROR_CODE, e.getErrorCode());
    }

    public FirebaseUiException getError() {
        return error;
    }
}
