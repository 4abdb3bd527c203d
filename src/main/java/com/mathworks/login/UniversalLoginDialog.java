/*
 * Shows a login component in a Swing dialog and turns Escape or a window close into an
 * authentication-cancelled notice. The static invoke overloads and the public constructors differ
 * only in the defaults they fill in. Each constructor chain ends in createDialog, and each invoke
 * overload ends by constructing the dialog and calling show. createDialog finds an owner window
 * from the consumer's invoker and picks one of three component constructors, depending on whether
 * a service client, an endpoint or only a client string is supplied. It then packs and places the
 * dialog. fLoginComponent holds the AuthenticationListener, and authenticationCancelled reads it
 * at the moment of the event.
 */
package com.mathworks.login;

import com.mathworks.common.icons.ApplicationIcon;
import com.mathworks.internal.loginws.client.v2.LoginServiceClient;
import com.mathworks.login.UniversalLoginComponent.LoginDisplayType;
import com.mathworks.widgets.login.AuthenticationListener;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * A dialog-based implementation of the Universal Login Panel.
 */
public final class UniversalLoginDialog
{
    /**
     * Assigned once by createDialog, so it is set by the time any constructor returns; the public
     * methods below still check it for null.
     */
    private LoginDialog fDialog;
    /**
     * Holds the panel and its current AuthenticationListener; authenticationCancelled looks the
     * listener up here on each Escape or window close, so a listener set later through
     * setAuthenticationListener receives later cancellations.
     */
    private UniversalLoginComponent fLoginComponent;

    /**
     * Reaches the LOGIN_AND_BENEFITS layout, a non-modal dialog and a DefaultPersistenceStrategy
     * by passing through the five-, six- and seven-argument overloads.
     */
    public static UniversalLoginDialog invoke(final LoginDialogConsumer aConsumer,
                                              final String aClientString,
                                              final AuthenticationListener aAuthenticationListener,
                                              final ProxySettings aProxySettings)
    {
        return invoke(aConsumer, aClientString, aAuthenticationListener, UniversalLoginComponent.LoginDisplayType.LOGIN_AND_BENEFITS, aProxySettings);
    }
    
    /**
     * Same defaults as above, but keeps the endpoint, so createDialog takes its endpoint branch
     * when it builds the component.
     */
    public static UniversalLoginDialog invoke(final LoginDialogConsumer aConsumer,
                                              final String aClientString,
                                              final AuthenticationListener aAuthenticationListener,
                                              final String aLoginServiceEndpoint,
                                              final ProxySettings aProxySettings)
    {
        return invoke(aConsumer, 
                      aClientString, 
                      aAuthenticationListener, 
                      UniversalLoginComponent.LoginDisplayType.LOGIN_AND_BENEFITS, 
                      false, 
                      new DefaultPersistenceStrategy(), 
                      aLoginServiceEndpoint,
                      aProxySettings);
    }
    
    /**
     * No client string is involved; the supplied LoginServiceClient decides the component
     * constructor, because createDialog checks for a client before it checks for an endpoint.
     */
    public static UniversalLoginDialog invoke(final LoginDialogConsumer aConsumer,
                                              final AuthenticationListener aAuthenticationListener,
                                              final LoginServiceClient aLoginServiceClient,
                                              final ProxySettings aProxySettings)
    {
        return invoke(aConsumer, 
                      aAuthenticationListener, 
                      UniversalLoginComponent.LoginDisplayType.LOGIN_AND_BENEFITS, 
                      false, 
                      new DefaultPersistenceStrategy(), 
                      aLoginServiceClient,
                      aProxySettings);
    }
    
    public static UniversalLoginDialog invoke(final LoginDialogConsumer aConsumer,
        						              final String aClientString,
                                              final AuthenticationListener aAuthenticationListener,
                                              final LoginDisplayType aDisplayType,
                                              final ProxySettings aProxySettings)
    {
        return invoke(aConsumer, aClientString, aAuthenticationListener, aDisplayType, false, aProxySettings);
    }

    public static UniversalLoginDialog invoke(final LoginDialogConsumer aConsumer,
        						              final String aClientString,
                                              final AuthenticationListener aAuthenticationListener,
                                              final LoginDisplayType aDisplayType,
                                              final boolean aIsModal,
                                              final ProxySettings aProxySettings)
    {
        return invoke(aConsumer, 
        		      aClientString, 
        		      aAuthenticationListener, 
        		      aDisplayType, 
        		      aIsModal, 
        		      new DefaultPersistenceStrategy(), 
        		      aProxySettings);
    }
    
    /**
     * Constructs the dialog, then shows it; when aIsModal is true, setVisible inside show blocks,
     * so this method returns only after the dialog has been hidden again.
     */
    public static UniversalLoginDialog invoke(final LoginDialogConsumer aConsumer,
        						              final String aClientString,
                                              final AuthenticationListener aAuthenticationListener,
                                              final LoginDisplayType aDisplayType,
                                              final boolean aIsModal,
                                              final LoginPersistenceStrategy aLoginPersistenceStrategy,
                                              final ProxySettings aProxySettings)
    {
    	UniversalLoginDialog result = new UniversalLoginDialog(aConsumer, 
    			  											   aClientString, 
    			  											   aAuthenticationListener, 
    			  											   aDisplayType, 
    			  											   aIsModal, 
    			  											   aLoginPersistenceStrategy, 
    			  											   aProxySettings);
        result.show();
        return result;
    }

    public static UniversalLoginDialog invoke(final LoginDialogConsumer aConsumer,
			                                  final String aClientString,
                                              final AuthenticationListener aAuthenticationListener,
                                              final LoginDisplayType aDisplayType,
                                              final boolean aIsModal,
                                              final LoginPersistenceStrategy aLoginPersistenceStrategy,
                                              final String aLoginServiceEndpoint,
                                              final ProxySettings aProxySettings)
    {
        UniversalLoginDialog result = new UniversalLoginDialog(aConsumer, 
			  											   	   aClientString, 
			  											   	   aAuthenticationListener,
			  											   	   aDisplayType,
			  											   	   aIsModal,
			  											   	   aLoginPersistenceStrategy,
			  											   	   aLoginServiceEndpoint,
			  											   	   aProxySettings);
    	
        result.show();
        return result;
    }

    public static UniversalLoginDialog invoke(final LoginDialogConsumer aConsumer,
        						              final AuthenticationListener aAuthenticationListener,
                                              final LoginDisplayType aDisplayType,
                                              final boolean aIsModal,
                                              final LoginPersistenceStrategy aLoginPersistenceStrategy,
                                              final LoginServiceClient aLoginServiceClient,
                                              final ProxySettings aProxySettings)
    {
    	UniversalLoginDialog result = new UniversalLoginDialog(aConsumer, 
    			  											   aAuthenticationListener, 
    			  											   aDisplayType, 
    			  											   aIsModal, 
    			  											   aLoginPersistenceStrategy,
    			  											   aLoginServiceClient,
    			  											   aProxySettings);
        result.show();
        return result;
    }
    
    /**
     * Builds the dialog without showing it, so the caller must call show or setVisible afterwards;
     * it passes down the chain to the seven-argument constructor with LOGIN_AND_BENEFITS,
     * non-modal and a DefaultPersistenceStrategy.
     */
    public UniversalLoginDialog(final LoginDialogConsumer aConsumer,
    		                    final AuthenticationListener aAuthenticationListener,
                                final ProxySettings aProxySettings)
    {
    	this(aConsumer, aAuthenticationListener, UniversalLoginComponent.LoginDisplayType.LOGIN_AND_BENEFITS, aProxySettings);
    }

    /**
     * Endpoint form of the defaults above; it ends in the eight-argument constructor, so the
     * component is built against aLoginServiceEndpoint.
     */
    public UniversalLoginDialog(final LoginDialogConsumer aConsumer,
                                final AuthenticationListener aAuthenticationListener,
                                final String aLoginServiceEndpoint,
                                final ProxySettings aProxySettings)
    {
        this(aConsumer, 
             null, 
             aAuthenticationListener, 
             UniversalLoginComponent.LoginDisplayType.LOGIN_AND_BENEFITS, 
             false, 
             new DefaultPersistenceStrategy(), 
             aLoginServiceEndpoint,
             aProxySettings);
    }
    
    public UniversalLoginDialog(final LoginDialogConsumer aConsumer,
    		                    final AuthenticationListener aAuthenticationListener,
                                final LoginDisplayType aDisplayType,
                                final ProxySettings aProxySettings)
    {
        this(aConsumer, aAuthenticationListener, aDisplayType, false, aProxySettings);
    }

    public UniversalLoginDialog(final LoginDialogConsumer aConsumer,
		                        final AuthenticationListener aAuthenticationListener,
                                final LoginDisplayType aDisplayType,
                                final boolean aIsModal,
                                final ProxySettings aProxySettings)
    {
        this(aConsumer, null, aAuthenticationListener, aDisplayType, aIsModal, new DefaultPersistenceStrategy(), aProxySettings);
    }

    public UniversalLoginDialog(final LoginDialogConsumer aConsumer,
        						final String aClientString,
                                final AuthenticationListener aAuthenticationListener,
                                final LoginDisplayType aDisplayType,
                                final boolean aIsModal,
                                final LoginPersistenceStrategy aLoginPersistenceStrategy,
                                final ProxySettings aProxySettings)
    {
        // These checks run only when the JVM has assertions enabled; without them a null consumer
        // fails later, at getInvoker in createDialog, and a call off the dispatch thread is not
        // detected.
        assert SwingUtilities.isEventDispatchThread() : "UniversalLoginDialog must be created on the EDT.";
        assert aConsumer != null        : "UniversalLoginDialog must be created with non-null LoginDialogConsumer.";
        assert aClientString != null    : "UniversalLoginDialog must be created with non-null clientString.";
        assert aLoginPersistenceStrategy != null    : "UniversalLoginDialog must be created with non-null LoginPersistenceStrategy.";
        
        // Neither an endpoint nor a service client is passed, so createDialog falls through to the
        // component constructor that takes only the client string.
        createDialog(aConsumer, aAuthenticationListener, aDisplayType, aIsModal, aLoginPersistenceStrategy, aClientString, null, null, aProxySettings);
    }
    
    public UniversalLoginDialog(final LoginDialogConsumer aConsumer,
    							final String aClientString,
    							final AuthenticationListener aAuthenticationListener,
    							final LoginDisplayType aDisplayType,
    							final boolean aIsModal,
    							final LoginPersistenceStrategy aLoginPersistenceStrategy,
    							final String aLoginServiceEndpoint,
    							final ProxySettings aProxySettings)
    {
    	 assert SwingUtilities.isEventDispatchThread() : "UniversalLoginDialog must be created on the EDT.";
         assert aConsumer != null        			   : "UniversalLoginDialog must be created with non-null LoginDialogConsumer.";
         assert aClientString != null    			   : "UniversalLoginDialog must be created with non-null clientString.";
         assert aLoginPersistenceStrategy != null      : "UniversalLoginDialog must be created with non-null LoginPersistenceStrategy.";
         assert aLoginServiceEndpoint != null   	   : "UniversalLoginDialog must be created with non-null Web-Service Login Endpoint.";
         
         // Only the endpoint is set among the two connection arguments, which selects the middle
         // branch in createDialog.
         createDialog(aConsumer, aAuthenticationListener, aDisplayType, aIsModal, aLoginPersistenceStrategy, aClientString, aLoginServiceEndpoint, null, aProxySettings);
    }

    public UniversalLoginDialog(final LoginDialogConsumer aConsumer,
    							final AuthenticationListener aAuthenticationListener,
    							final LoginDisplayType aDisplayType,
    							final boolean aIsModal,
    							final LoginPersistenceStrategy aLoginPersistenceStrategy,
    							final LoginServiceClient aLoginServiceClient,
    							final ProxySettings aProxySettings)
    {  	
    	assert SwingUtilities.isEventDispatchThread() : "UniversalLoginDialog must be created on the EDT.";
        assert aConsumer != null        			  : "UniversalLoginDialog must be created with non-null LoginDialogConsumer.";
        assert aLoginPersistenceStrategy != null      : "UniversalLoginDialog must be created with non-null LoginPersistenceStrategy.";
        assert aLoginServiceClient != null   	      : "UniversalLoginDialog must be created with non-null LoginServiceClient.";
        
        // Client string and endpoint are both null here; the non-null service client takes the
        // first branch in createDialog.
        createDialog(aConsumer, aAuthenticationListener, aDisplayType, aIsModal, aLoginPersistenceStrategy, null, null, aLoginServiceClient, aProxySettings);
    }
      
    /**
     * Order matters: the component is added and the dialog packed before it is placed, because
     * both setLocationRelativeTo and getLocationForDialog work from the packed size.
     */
    private void createDialog(final LoginDialogConsumer aConsumer,
    						  final AuthenticationListener aAuthenticationListener,
                              final LoginDisplayType aDisplayType,
                              final boolean aIsModal,
                              final LoginPersistenceStrategy aLoginPersistenceStrategy,
                              final String aClientString,
                              final String aLoginServiceEndpoint,
                              final LoginServiceClient aLoginServiceClient,
                              final ProxySettings aProxySettings)
    {
    	// Null when the consumer has no invoker, or when the invoker is not yet inside a window.
    	Window parentWindow = createWindowForDialog(aConsumer.getInvoker());
        fDialog = createDialog(parentWindow, aIsModal);
        
    	// Several icon sizes are supplied so the platform can pick the size that suits each place
    	// the icon appears.
    	List<Image> icons = new ArrayList<Image>();
    	icons.add(ApplicationIcon.MATLAB.getIcon().getImage());
    	icons.add(ApplicationIcon.MATLAB_32x32.getIcon().getImage());
    	icons.add(ApplicationIcon.MATLAB_48x48.getIcon().getImage());
    	fDialog.setIconImages(icons);
        
        // SHORT_LOGIN and NEW_LOGIN_UI each have their own title key; every other display type,
        // including the LOGIN_AND_BENEFITS default, uses the generic title.
        if(aDisplayType == UniversalLoginComponent.LoginDisplayType.SHORT_LOGIN) {
        	fDialog.setTitle(LoginUtils.getString("universalLogin.title.text.inu"));
        }else if(aDisplayType == UniversalLoginComponent.LoginDisplayType.NEW_LOGIN_UI) {
        	fDialog.setTitle(LoginUtils.getString("universalLogin.title.text.login"));
        }else {
        	fDialog.setTitle(LoginUtils.getString("universalLogin.title.text"));
        }
        fDialog.setFont(LoginFonts.getDefaultFont());
        // The fixed name and accessible name let the dialog be looked up by name whatever its
        // localized title is.
        fDialog.setName("UniversalLoginDialog");
        fDialog.getAccessibleContext().setAccessibleName("UniversalLoginDialog");
        
        // Precedence is service client, then endpoint, then client string alone; for example,
        // passing both a client and an endpoint uses only the client, and in that branch the proxy
        // settings are not passed on.
        if (aLoginServiceClient != null)
        {
        	fLoginComponent = new UniversalLoginComponent(aAuthenticationListener, aDisplayType, aLoginPersistenceStrategy, aLoginServiceClient);
        }
        else if (aLoginServiceEndpoint != null)
        {
        	fLoginComponent = new UniversalLoginComponent(aClientString, aAuthenticationListener, aDisplayType, aLoginPersistenceStrategy, aLoginServiceEndpoint, aProxySettings);
        }
        else
        {
        	fLoginComponent = new UniversalLoginComponent(aClientString, aAuthenticationListener, aDisplayType, aLoginPersistenceStrategy, aProxySettings);
        }
        
        fDialog.add(fLoginComponent.getComponent());
        
        fDialog.setResizable(false);
        // pack sizes the dialog to the component's preferred size, and because the dialog is not
        // resizable, that size stays the one used for centering below.
        fDialog.pack();
        
        // Pressing Enter in the dialog fires the component's default button through the root pane.
        fDialog.getRootPane().setDefaultButton(fLoginComponent.getDefaultButton());
        
        // Escape hides the dialog first and then reports cancellation; hiding through
        // setVisible(false) raises no WINDOW_CLOSING, so processWindowEvent does not send a second
        // notAuthenticated.
        ActionListener escapeListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent keyEvent)
            {
                close();
                authenticationCancelled();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW lets Escape work whichever child of the dialog holds the focus.
        fDialog.getRootPane().registerKeyboardAction(escapeListener, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                                              JComponent.WHEN_IN_FOCUSED_WINDOW);
        
        // With an owner, the dialog is centered over it; without one, getLocationForDialog centers
        // it on the screen size that the default Toolkit reports.
        if (parentWindow != null)
            fDialog.setLocationRelativeTo(parentWindow);
        else
        {
            Point location = getLocationForDialog();
            fDialog.setLocation(location.x, location.y);
        }
        
        // show makes this focus request again once the dialog is on screen, because a request made
        // before a window is showing may not take effect.
        fLoginComponent.requestFocus();
    }
    
    /**
     * Resolves the owner window: null stays null, a Window is used as it is, and any other
     * component gives its ancestor window, which is null when the component is not yet in a
     * window.
     */
    private static Window createWindowForDialog(final Component aInvoker)
    {
    	Window result = null;
    	
    	if (aInvoker != null)
        {
            if(aInvoker instanceof Window)
            {
                result = (Window)aInvoker;
            }
            else
            {
                result = SwingUtilities.windowForComponent(aInvoker);
            }
        }
    	
    	return result;
    }
    
    /**
     * Chooses the JDialog owner constructor matching the parent's type. A null parent, or a window
     * that is neither a Frame nor a Dialog, gives an ownerless dialog.
     */
    private LoginDialog createDialog(Object aParentWindow, boolean aIsModal)
    {
    	LoginDialog result;
        
    	if (aParentWindow != null)
        {
			if(aParentWindow instanceof Frame)
			{   				
				result = new LoginDialog((Frame)aParentWindow, aIsModal);
			}
			else
			{
				result = new LoginDialog(aParentWindow instanceof Dialog ? (Dialog)aParentWindow : null, aIsModal);
			}
		}
        else
        {
        	// The null is cast so that the Dialog-typed constructor is chosen; an uncast null
        	// would be ambiguous between the two LoginDialog constructors.
        	result = new LoginDialog((Dialog)aParentWindow, aIsModal);
        }
    	
    	return result;
    }
    
    /**
     * Declared as a non-static inner class so that a window close can call authenticationCancelled
     * on the enclosing instance.
     */
    private class LoginDialog extends JDialog
    {
		private LoginDialog(Frame aParentWindow, boolean aIsModal)
		{
			super(aParentWindow, aIsModal);
		}
		
		private LoginDialog(Dialog aParentDialog, boolean aIsModal)
		{
			super(aParentDialog, aIsModal);
		}
		
		@Override
		protected void processWindowEvent(WindowEvent e)
		{
			// The superclass runs first and applies JDialog's default close operation, which hides
			// the dialog, before the listener is told of the cancellation.
			super.processWindowEvent(e);
			// Only the user's close request counts as a cancellation; the WINDOW_CLOSED event that
			// dispose produces notifies no one.
			if (e.getID() == WindowEvent.WINDOW_CLOSING)
			{
				authenticationCancelled();
			}
		}
    }
    
    /**
     * Shared by the Escape action and the window close; it does nothing when there is no component
     * or no listener, for example after setAuthenticationListener(null).
     */
    private void authenticationCancelled()
    {
    	if (fLoginComponent != null && fLoginComponent.getAuthenticationListener() != null)
    	{
    		fLoginComponent.getAuthenticationListener().notAuthenticated();
    	}
    }
    
    /**
     * Centers the packed dialog on the screen and clamps it at the top-left corner: a 600x400
     * dialog on a 1920x1080 screen goes to (660, 340), while a dialog 2000 wide gives x = -40,
     * which becomes 0.
     */
    private Point getLocationForDialog()
    {
        Dimension myDimensions = fDialog.getSize();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int x = (screenSize.width - myDimensions.width) / 2;
        int y = (screenSize.height - myDimensions.height) / 2;
        if (x < 0)
        {
            x = 0;
        }
        if (y < 0)
        {
            y = 0;
        }
        return new Point(x, y);
    }

    /**
     * Gets the dialog component.
     * 
     * @return the dialog component
     */
    public Component getComponent()
    {
        return fDialog;
    }

    public void setVisible(boolean aIsVisible)
    {
        if (fDialog != null)
        {
            fDialog.setVisible(aIsVisible);
        }
    }

    public void setSize(Dimension aSize)
    {
        if (fDialog != null)
        {
            fDialog.setSize(aSize);
        }
    }

    /**
     * Replaces the placement computed in createDialog; calling it before show keeps the new
     * position.
     */
    public void setLocation(Point aLocation)
    {
        if (fDialog != null)
        {
            fDialog.setLocation(aLocation);
        }
    }

    public void setLocationRelativeTo(Component aComponent)
    {
        if (fDialog != null)
        {
            fDialog.setLocationRelativeTo(aComponent);
        }
    }

    /**
     * When the dialog is modal, setVisible(true) returns only after the dialog is hidden, so raising,
     * clearing and focusing are queued before it and run on the dispatch thread once it shows.
     */
    public void show()
    {
        // Besides raising the dialog, the queued task calls clearPanel on every show, so a dialog
        // reopened after close runs through it again, and it repeats the focus request now that
        // the window is visible.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                if (fDialog != null)
                {
                    fDialog.toFront();
                    fLoginComponent.clearPanel();
                    fLoginComponent.requestFocus();
                }
            }
        });
        
        if (fDialog != null)
        {
            fDialog.setVisible(true);
        }
    }

    /**
     * Hides the dialog without disposing of it, so show can bring the same dialog back; no
     * cancellation is reported from here.
     */
    public void close()
    {
        if (fDialog != null)
        {
            fDialog.setVisible(false);
        }
    }
    
    /**
     * Hides the dialog through close, then releases the window's native resources.
     */
    public void dispose()
    {
    	close();
    	if (fDialog != null)
        {
            fDialog.dispose();
        }
    }
    
    /**
     * Package-private; swaps the listener on the component, and because authenticationCancelled
     * reads it at event time, later cancellations go to the new listener.
     */
    void setAuthenticationListener(AuthenticationListener aAuthenticationListener)
    {
    	if (fLoginComponent != null)
        {
    		fLoginComponent.setAuthenticationListener(aAuthenticationListener);
        }
    }
}
