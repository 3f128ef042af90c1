// Stand-in for the Dexter response type that f listeners receive (shrunk name com.karumi.dexter.a.a, renamed a_2 beside the package a.a).
package com.karumi.dexter.a;

public class a_2 {
}
