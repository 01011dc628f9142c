/*
 * Stand-in for the report server's transient store (com.obvivio.transientstore):
 * an item held in the transient store.
 */
package com.obvivio.transientstore;

public interface ITransientItem
{
}
