// Stand-in for the error type of Daum's AdAM ad SDK, which no registry serves; the stand-in AdView
// never reports one.
package net.daum.adam.publisher.impl;

public class AdError {
}
