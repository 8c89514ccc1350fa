package me.nordelio.monkeybanana;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int desktop=0x7f020000;
        public static final int icon=0x7f020001;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int bananagot=0x7f040000;
        public static final int bubbledestroy=0x7f040001;
        public static final int bubblegot=0x7f040002;
        public static final int buttonclick=0x7f040003;
        public static final int destroy=0x7f040004;
        public static final int itemcollect=0x7f040005;
        public static final int levelcompletion=0x7f040006;
        public static final int menu=0x7f040007;
        public static final int movergot=0x7f040008;
        public static final int play=0x7f040009;
        public static final int ropecut=0x7f04000a;
    }
    public static final class string {
        public static final int app_id=0x7f050002;
        public static final int app_name=0x7f050001;
        public static final int banana_leaderboard=0x7f050003;
        public static final int correct_guess_achievement=0x7f050000;
    }
}
