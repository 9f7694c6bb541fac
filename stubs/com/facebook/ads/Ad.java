// Stand-in for Facebook Audience Network's SDK, which no registry here serves: only the members that
// the app calls. No ad server can be reached here; see AdError.answer.
package com.facebook.ads;

public interface Ad {
}
