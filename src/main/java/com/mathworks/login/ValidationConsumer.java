package com.mathworks.login;

/**
 * The ValidationConsumer is used to store information about the invoker of the
 * universal login GUI.
 */
public interface ValidationConsumer extends LoginDialogConsumer
{
	/**
	 * False means no login UI can be shown, so interactive authentication fails as not supported.
	 */
	boolean hasDisplay();
}
