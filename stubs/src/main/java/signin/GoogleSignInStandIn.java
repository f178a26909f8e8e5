// Stand-in for Google sign-in through Play Services, which is absent here: the credential provider that
// androidx.credentials finds through the manifest (meta-data androidx.credentials.CREDENTIAL_PROVIDER_KEY) and
// that answers every request with the Google ID token of the one account the backend replacement knows.
package signin;

import android.content.Context;
import android.os.CancellationSignal;
import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.CreateCredentialRequest;
import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CredentialProvider;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.CreateCredentialUnsupportedException;
import androidx.credentials.exceptions.GetCredentialException;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import java.util.concurrent.Executor;

public class GoogleSignInStandIn implements CredentialProvider {
    public static final String ACCOUNT_ID = "standin.user@example.com";
    public static final String ID_TOKEN = "standin-google-id-token";
    /** The server client id the app is set to ask tokens for (setting overseas.googleClientId). */
    public static final String SERVER_CLIENT_ID = "standin-server.apps.googleusercontent.com";

    public GoogleSignInStandIn(Context context) {
    }

    @Override
    public boolean isAvailableOnDevice() {
        return true;
    }

    @Override
    public void onGetCredential(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal,
            Executor executor, CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        GoogleIdTokenCredential credential = new GoogleIdTokenCredential.Builder()
                .setId(ACCOUNT_ID).setIdToken(ID_TOKEN).setDisplayName("Stand-in User").build();
        executor.execute(() -> callback.onResult(new GetCredentialResponse(credential)));
    }

    @Override
    public void onCreateCredential(Context context, CreateCredentialRequest request, CancellationSignal cancellationSignal,
            Executor executor, CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> callback) {
        executor.execute(() -> callback.onError(new CreateCredentialUnsupportedException("stand-in")));
    }

    @Override
    public void onClearCredential(ClearCredentialStateRequest request, CancellationSignal cancellationSignal,
            Executor executor, CredentialManagerCallback<Void, ClearCredentialException> callback) {
        executor.execute(() -> callback.onResult(null));
    }
}
