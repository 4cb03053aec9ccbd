/* Stand-in for ConvenientBanner's page click listener: gets the tapped item's position. */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
