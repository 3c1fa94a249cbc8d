package com.syterix.android.benav;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.syterix.android.benav.downloader.BeNavDownloaderActivity;

public class BeNavLauncher {

	// Auxiliary function used to start BeNavService service.
	private static boolean launchService ( Context context, Intent intent ) {
		Intent launchIntent = null;

		Uri uri = null;
		String action = null;
		if ( intent != null ) {
			uri = intent.getData ( );
			action = intent.getAction ( );
		}

		if ( action != null && action.compareTo ( "com.syterix.android.benav.ACTION_WAIT" ) == 0 ) {
			launchIntent = new Intent ( action );
		} else if ( action != null && action.compareTo ( "com.syterix.android.benav.ACTION_HIDE" ) == 0 ) {
			launchIntent = new Intent ( action );
		} else if ( uri != null ) {
			String sipScheme = uri.getScheme ( );
			String sipAuthority = uri.getHost ( );

			// Only benav://rnc URIs are forwarded from here
			if ( ( "benav".equalsIgnoreCase ( sipScheme ) ) && ( "rnc".equalsIgnoreCase ( sipAuthority ) ) )
				launchIntent = new Intent ( "com.syterix.android.benav.ACTION_HIDE", uri );
		} else {
			launchIntent = new Intent ( "com.syterix.android.benav" );
		}

		if ( launchIntent != null ) {
			// The explicit class sends the intent to BeNavService whatever its action.
			launchIntent.setClass ( context, BeNavService.class );
			context.startService ( launchIntent );
			return true;
		} else
			return false;
	}

	// Start BeNav service.
	public static IStub startBeNav ( Context context, Intent aIntent, IBeNavClient itf ) {
		if ( context == null )
			return null;

		Class<?> c = BeNavService.class;
		IStub stub = null;
		if ( itf != null )
			stub = BeNavClientMarshaller.CreateStub ( itf, c );

		// Without an intent, the service is launched with the hide action.
		Intent launchIntent = ( aIntent == null ? new Intent ( "com.syterix.android.benav.ACTION_HIDE" ) : aIntent );

		// The stub connects only after the service start was requested. If not, it is returned
		// unconnected.
		if ( BeNavDownloaderActivity.canRunBeNavService ( context ) && launchService ( context, launchIntent ) ) {
			if ( stub != null )
				stub.connect ( context );
		}

		// Null when no client was given.
		return stub;
	}

	// Puts the service into waiting state and runs the downloader activity, passing it
	// the given intent and the reset intent for the service.
	public static boolean downloadResources ( Context context, Intent aIntent ) {
		// Not started here; it goes to the downloader under "RI" for later use.
		Intent launchIntent = new Intent ( "com.syterix.android.benav.ACTION_RESET" );
		launchIntent.setClass ( context, BeNavService.class );

		Intent startIntent = new Intent ( context, BeNavDownloaderActivity.class );
		startIntent.putExtra ( "EI", aIntent );
		startIntent.putExtra ( "RI", launchIntent );

		Intent switchIntent = new Intent ( "com.syterix.android.benav.ACTION_WAIT" );
		// launchService always accepts the WAIT action, so the activity is always started.
		if ( launchService ( context, switchIntent ) ) {
			context.startActivity ( startIntent );
			return true;
		}

		return false;
	}
}
