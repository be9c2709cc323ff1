package com.pridatra.poker;

public final class R2 {
	public static final class attr {
		public static final int camera_id=0x7f03004c;
		public static final int show_fps=0x7f03010e;
	}
	public static final class id {
		public static final int any=0x7f08001e;
		public static final int back=0x7f080024;
		public static final int front=0x7f08007a;
	}
	public static final class string {
		public static final int app_name=0x7f0c001d;
		public static final int engine_process_name=0x7f0c0027;
		public static final int notification_tip=0x7f0c003e;
	}
	public static final class styleable {
		public static final int[] CameraBridgeViewBase={
			0x7f03004c, 0x7f03010e
		};
		public static final int CameraBridgeViewBase_camera_id=0;
		public static final int CameraBridgeViewBase_show_fps=1;
	}
}
