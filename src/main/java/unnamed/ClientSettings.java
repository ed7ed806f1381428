package unnamed;

import android.accounts.Account;
import android.view.View;

import androidx.collection.ArraySet;

import com.google.android.gms.common.api.Scope;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * Account, scopes and options of an API client.
 */
public final class ClientSettings {
    /** The account used by the client. */
    public final Account account;

    /** The list of scopes requested by the client. */
    public final Set<Scope> scopes;

    public final Set<Scope> allScopes;

    public final Map<Api<?>, ScopeBundle> optionsScopes;

    public final String packageName;

    public final String realClientName;

    public final SignInOptions signInOptions;

    public Integer sessionId;

    /**
     * @param account The account of the client.
     * @param scopes The scopes that the client wishes to access.
     * @param optionsScopes Extra scopes per {@link Api}.
     * @param packageName The package name of the client.
     * @param realClientName The real client name.
     * @param signInOptions The sign in options.
     */
    public ClientSettings(Account account, Set<Scope> scopes,
                          Map<Api<?>, ScopeBundle> optionsScopes, int optionsGravity, View optionsPopupView,
                          String packageName, String realClientName,
                          SignInOptions signInOptions, boolean shouldUseDefaultAccountAndAudience) {
        this.account = account;
        this.scopes = scopes == null ?
                Collections.<Scope>emptySet() : Collections.unmodifiableSet(scopes);
        this.optionsScopes = optionsScopes == null ?
                Collections.<Api<?>, ScopeBundle>emptyMap() : optionsScopes;
        this.packageName = packageName;
        this.realClientName = realClientName;
        this.signInOptions = signInOptions;

        Set<Scope> mergedScopes = new HashSet<>(this.scopes);
        for (ScopeBundle info : this.optionsScopes.values()) {
            mergedScopes.addAll(info.scopes);
        }
        this.allScopes = Collections.unmodifiableSet(mergedScopes);
    }

    /**
     * @return The client's current account information.
     */
    @Nullable
    public final Account getAccount() {
        return account;
    }

    /**
     * @return The name of the current account, or {@code null} if not set.
     * @see #getAccount()
     * @deprecated Use {@link #getAccount()} instead.
     */
    @Deprecated
    @Nullable
    public final String getAccountName() {
        return account != null ? account.name : null;
    }

    /**
     * @return The client's current account information, or a default account if no account was
     * set on construction.
     */
    public final Account getAccountOrDefault() {
        return account != null ? account : new Account("<<default account>>", "com.google");
    }

    /**
     * @return The scopes supplied by {@link #getScopes()} together with the scopes of every
     * {@link Api} in the options.
     */
    public final Set<Scope> getAllScopes() {
        return allScopes;
    }

    /**
     * Gets all scopes for the specified {@link Api}. This includes scopes from {@link
     * #getScopes()} and any scopes specific to the specified API.
     *
     * @param api The API.
     */
    public final Set<Scope> getScopesFor(Api<?> api) {
        ScopeBundle info = this.optionsScopes.get(api);
        if (info == null || info.scopes.isEmpty()) {
            return this.scopes;
        }

        Set<Scope> requestedScopes = new HashSet<>(this.scopes);
        requestedScopes.addAll(info.scopes);
        return requestedScopes;
    }

    @Nullable
    public final Integer getSessionId() {
        return sessionId;
    }

    public final void setSessionId(Integer sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * @return Real client name.
     */
    @Nullable
    public final String getRealClientName() {
        return realClientName;
    }

    /**
     * @return Package name for the client.
     */
    @Nullable
    public final String getPackageName() {
        return packageName;
    }

    /**
     * @return The scopes requested by the client, without the {@link Api}-specific scopes.
     */
    public final Set<Scope> getScopes() {
        return scopes;
    }

    /**
     * @return The sign in options.
     */
    @Nullable
    public final SignInOptions getSignInOptions() {
        return signInOptions;
    }

    public static final class Builder {
        public Account account;
        public ArraySet<Scope> scopes;
        public Map<Api<?>, ScopeBundle> optionsScopes;
        public int flags = 0;
        public View view;
        public String packageName;
        public String realClientName;
        public SignInOptions signInOptions = SignInOptions.DEFAULT;
        public boolean flag;




        public final Builder setAccount(Account account) {
            this.account = account;
            return this;
        }


        public final Builder addScopes(Collection<Scope> scopes) {
            if (this.scopes == null) {
                this.scopes = new ArraySet<>();
            }
            this.scopes.addAll(scopes);
            return this;
        }


        public final Builder setRealClientName(String realClientName) {
            this.realClientName = realClientName;
            return this;
        }


        public final Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }


        public final ClientSettings build() {
            return new ClientSettings(account, scopes, optionsScopes, flags, view, packageName,
                    realClientName, signInOptions, flag);
        }
    }

    /** Extra scopes for a specific {@link Api}. */
    public static final class ScopeBundle {
        public Set<Scope> scopes;


    }
}
