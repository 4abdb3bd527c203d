package com.mathworks.login;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

/**
 * Helper class to wrap a number of individual core Java ResourceBundle objects
 * and present a unified String-only view. Bundles added later are searched first.
 */
public class LoginResourceBundle
{
   //
   // Resource bundles searched for entries.
   //
   private static final String PROP_SEARCH_PATH[] = {
      "com.mathworks.login.resources.RES_UniversalLogin",
      "com.mathworks.login.resources.RES_UniversalLogin_notranslation"};

   private List<ResourceBundle> fResourceArray = null;

   /**
    * Default constructor.
    */
   public LoginResourceBundle()
   {
      this(null);
   }

   /**
    * @param resource the path of the resource to add.
    */
   public LoginResourceBundle(final String resource)
   {
      // Prepare the Resource string list.
      initLists();

      // Add the optional resource, if present.
      if (resource != null) {
         addResource(resource);
      }
   }

   /**
    * Add the given resource to our stored objects' list.
    *
    * @param resourceName is the path to the resource to add.
    */
   public void addResource(final String resourceName)
   {
      // Throwable is caught so a missing or unloadable bundle is skipped, leaving the list
      // unchanged.
      try {
         // Get the basic resource bundle.
         ResourceBundle bundle = ResourceBundle.getBundle(resourceName);

         // Inserting at index 0 makes later bundles win. The constructor's resource overrides the
         // search path, and the _notranslation bundle overrides RES_UniversalLogin.
         fResourceArray.add(0, bundle);
      } catch (Throwable t) {
         // missing bundles are ignored
      }
   }

   /**
    * Create the bundle list and load the bundles of the search path.
    */
   private void initLists()
   {
      // The extra 3 only presizes for added bundles; the list still grows past it.
      fResourceArray = new ArrayList<ResourceBundle>(PROP_SEARCH_PATH.length + 3);

      // Set up the search path for our properties.
      for (String propPath : PROP_SEARCH_PATH) {
         addResource(propPath);
      }
   }

   /**
    * Get the property from the properties list. Returns an empty String as a sentinel value if the property
    * cannot be found for the current Locale.
    *
    * @param key is the attribute to search the properties for.
    * @return a String for the given key. Empty String if the entry is not found.
    */
   public String getString(String key)
   {
      for (ResourceBundle resource : fResourceArray) {
         try {
            // ResourceBundle.getString throws MissingResourceException for an absent key and
            // ClassCastException for a non-String value. Both are caught, and the next bundle is
            // tried.
            String value = resource.getString(key);

            if (value == null) {
               continue;
            }

            // Return the value found.
            return value;
         } catch (Exception e) {
            // no op... silently hide these to make it easier to use
            // continue on with the next element in the array
         }
      }

      /*
       * If we get here, we were unable to find the given key.
       */
      return "";
   }
   
}
