package com.mathworks.login;

/**
 * Builds its login handler lazily as a LoginDialogHandler, so subclasses only supply the settings.
 */
abstract public class AbstractDialogValidationStrategy extends AbstractValidationStrategy {
    private UniversalLoginHandler fUniversalLoginHandler;

    public AbstractDialogValidationStrategy() {
    }

    /**
     * @return a LoginDialogHandler configured with settings provided by this
     *         ValidationStrategy.
     */
    @Override
    public synchronized UniversalLoginHandler getUniversalLoginHandler() {
        // Created once per strategy; client string, proxy and modality are read on the first call
        // only, so later changes to them are not picked up.
        if (getLoginHandler() == null) {
            setLoginHandler(new LoginDialogHandler(getValidationConsumer(),
                                                   getClientString(),
                                                   getProxySettings(),
                                                   getDialogModalSetting()));
        }
        return getLoginHandler();
    }

    private synchronized void setLoginHandler(UniversalLoginHandler pLoginHandler) {
        fUniversalLoginHandler = pLoginHandler;
    }

    private synchronized UniversalLoginHandler getLoginHandler() {
        return fUniversalLoginHandler;
    }

    /**
     * Non-modal by default; subclasses override to get a modal dialog.
     */
    protected boolean getDialogModalSetting() {
        return false;
    }
}
