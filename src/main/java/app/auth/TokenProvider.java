/*
 * Contract for a token source: a current token read directly, an asynchronous token request, and
 * listener registration.
 */
package app.auth;

import com.google.android.gms.tasks.Task;

public interface TokenProvider {

    interface TokenListener { }

    public void addListener(TokenListener tokenListener);

    public String getToken();

    public Task<String> requestToken();

}
