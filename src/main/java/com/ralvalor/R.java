package com.ralvalor;

public final class R {
	private R() {}

	public static final class color {
		private color() {}

		public static int hermes_background = 2131034163;

		public static int hermes_primary = 2131034164;

		public static int ic_launcher_background = 2131034167;
	}

	public static final class drawable {
		private drawable() {}

		public static int ic_launcher_foreground = 2131165279;
	}

	public static final class mipmap {
		private mipmap() {}

		public static int ic_launcher = 2131492864;

		public static int ic_launcher_round = 2131492865;
	}

	public static final class string {
		private string() {}

		public static int app_name = 2131558428;
	}

	public static final class style {
		private style() {}

		public static int Theme_RalvaLor = 2131624214;

		public static int Theme_RalvaLor_Splash = 2131624215;
	}
}
