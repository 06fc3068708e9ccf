/*
 * Re-exports a fixed set of resource ids from the com.vallevel.kickon.airtel R class, in nested
 * classes named after R's own resource-type classes, so AppResProxy.string.app_name holds the same
 * id as that R.string.app_name.
 */
package com.vallevel.corner.utils;

public class AppResProxy {
	private static final String TAG = "AppResProxy - ";

	public class drawable {
		public static final int ic_launcher = com.vallevel.kickon.airtel.R.drawable.ic_launcher;
	}

	public class raw {
		public static final int config = com.vallevel.kickon.airtel.R.raw.config;
	}

	public class anim {
		/**
		 * Animation ids come in in/out pairs for vertical, next and previous transitions.
		 */
		public static final int slide_down_vertical = com.vallevel.kickon.airtel.R.anim.slide_down_vertical;
		public static final int slide_out_vertical = com.vallevel.kickon.airtel.R.anim.slide_out_vertical;

		public static final int slide_next_in = com.vallevel.kickon.airtel.R.anim.slide_next_in;
		public static final int slide_next_out = com.vallevel.kickon.airtel.R.anim.slide_next_out;
		public static final int slide_prev_in = com.vallevel.kickon.airtel.R.anim.slide_prev_in;
		public static final int slide_prev_out = com.vallevel.kickon.airtel.R.anim.slide_prev_out;
	}

	public class string {
		public static final int app_name = com.vallevel.kickon.airtel.R.string.app_name;
		public static final int network_error = com.vallevel.kickon.airtel.R.string.network_error;
		public static final int server_error = com.vallevel.kickon.airtel.R.string.server_error;
		/**
		 * A string resource kept apart from the AppConstants.GCM.SENDER_ID text constant.
		 */
		public static final int gcm_sender_id = com.vallevel.kickon.airtel.R.string.gcm_sender_id;
	}

	public class style {
		public static final int AppBaseTheme = com.vallevel.kickon.airtel.R.style.AppBaseTheme;
		public static final int AppTheme = com.vallevel.kickon.airtel.R.style.AppTheme;
	}
}
