package com.alratia.hindithoughts;

/**
 * Callbacks from fragments to their host activity; MainActivity implements both.
 */
public interface OnFragmentInteractionListener {
	
	/**
	 * The id is resolved by the host through getAuthorId.
	 */
	public void onItemSelected(long id);
	/**
	 * Asks the host to show the empty-favorites screen.
	 */
	public void nofav();

}
