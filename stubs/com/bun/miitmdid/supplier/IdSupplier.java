/* Stand-in for MSA's identifier supplier (see JLibrary). */
package com.bun.miitmdid.supplier;

public interface IdSupplier {
	String getOAID();

	void shutDown();
}
