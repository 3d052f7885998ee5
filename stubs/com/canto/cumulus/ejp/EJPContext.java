/* Stand-in for the host application's API (not the real host): what the host hands to initialize. */
package com.canto.cumulus.ejp;

public class EJPContext {
}
