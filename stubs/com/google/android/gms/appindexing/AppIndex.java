/*
 * Stand-in for Google's App Indexing client (com.google.android.gms.appindexing), which no registry
 * serves. API is a real Api that GoogleApiClient.Builder accepts; AppIndexApi only records the
 * action being viewed between start and end.
 */
package com.google.android.gms.appindexing;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.common.internal.zzp;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

public final class AppIndex {

	private static final Api.zzc<Api.zzb> CLIENT_KEY = new Api.zzc<Api.zzb>();

	/** Builds a client that never connects: App Indexing has no service to reach here. */
	private static final Api.zza<Api.zzb, Api.ApiOptions.NoOptions> CLIENT_BUILDER = new Api.zza<Api.zzb, Api.ApiOptions.NoOptions>() {
		@Override
		public Api.zzb zza(Context context, Looper looper, zzf settings, Api.ApiOptions.NoOptions options,
				GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
			// The client this builds always reports that it is not connected and does nothing on
			// connect, unlike the library's client, which connects to Google Play services.
			return new Api.zzb() {
				public void zza(GoogleApiClient.zza callbacks) {
				}

				public void disconnect() {
				}

				public boolean isConnected() {
					return false;
				}

				public void zza(zzp accountAccessor, Set<Scope> scopes) {
				}

				public boolean zzmE() {
					return false;
				}

				public boolean zznb() {
					return false;
				}

				public Intent zznc() {
					return null;
				}

				public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
				}

				public IBinder zzoT() {
					return null;
				}
			};
		}
	};

	public static final Api<Api.ApiOptions.NoOptions> API = new Api<Api.ApiOptions.NoOptions>("AppIndex.API",
			CLIENT_BUILDER, CLIENT_KEY);

	public static final AppIndexApi AppIndexApi = new AppIndexApi();

	private AppIndex() {
	}

	public static final class AppIndexApi {
		/** The action reported by start and not yet ended, or null. */
		public Action viewing;

		/**
		 * Only records the action and returns nothing, while the library's start sends it to the
		 * service and returns a pending result.
		 */
		public void start(GoogleApiClient client, Action action) {
			viewing = action;
		}

		/**
		 * Clears the record whatever action is passed.
		 */
		public void end(GoogleApiClient client, Action action) {
			viewing = null;
		}
	}
}
