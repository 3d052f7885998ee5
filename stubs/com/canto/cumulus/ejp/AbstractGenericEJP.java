/* Stand-in for the host application's API (not the real host). */
package com.canto.cumulus.ejp;

public abstract class AbstractGenericEJP implements EJP {

	protected EJPContext context = null;

	public void initialize(EJPContext context) {
		this.context = context;
	}
}
