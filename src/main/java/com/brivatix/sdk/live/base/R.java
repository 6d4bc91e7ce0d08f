package com.brivatix.sdk.live.base;

public final class R {
	public static final class raw {
		public static final int skinblur = 2131230725;
	}
}
