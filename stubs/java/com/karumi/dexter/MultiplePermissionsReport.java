// Stand-in for Dexter's MultiplePermissionsReport: the granted/denied answer for each asked permission.
package com.karumi.dexter;

import com.karumi.dexter.a.c;

import java.util.List;

public class MultiplePermissionsReport extends i {

    private final List<c> responses;

    MultiplePermissionsReport(List<c> responses) {
        this.responses = responses;
    }

    public boolean a() {
        for (c response : responses) {
            if (!response.a()) {
                return false;
            }
        }
        return true;
    }

    public boolean b() {
        return !a();
    }
}
