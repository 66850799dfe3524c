// Small working replacement for AndroidAutoSize (me.jessyan.autosize, not served): the settings of the
// density conversion. The design is taken as 360 dp wide, and dp and sp are converted once turned on.
package me.jessyan.autosize;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private final UnitsManager unitsManager = new UnitsManager();

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public UnitsManager getUnitsManager() {
        return unitsManager;
    }

    int getDesignWidthInDp() {
        // Fixed here; the library reads the design width from the manifest's meta-data.
        return 360;
    }

    public static final class UnitsManager {
        private boolean supportDP;
        private boolean supportSP;

        public UnitsManager setSupportDP(boolean supportDP) {
            this.supportDP = supportDP;
            return this;
        }

        public UnitsManager setSupportSP(boolean supportSP) {
            this.supportSP = supportSP;
            return this;
        }
    }

    boolean isSupportDP() {
        return unitsManager.supportDP;
    }

    boolean isSupportSP() {
        return unitsManager.supportSP;
    }
}
