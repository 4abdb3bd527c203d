/*
 * Supplies the invoking component passed to the login dialog.
 */
package com.mathworks.login;

import java.awt.Component;

public interface LoginDialogConsumer
{
    public Component getInvoker();
}
