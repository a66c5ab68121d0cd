/*
 * Plain holder pairing a name with a list of number strings, with a toString that prints both.
 */
package com.velrirex.daidai.bean;

import java.util.List;

public class Cantact {
    public List<String> number;
    public String name;

    @Override
    public String toString() {
        return "Cantact{" +
                "name='" + name + '\'' +
                ", number=" + number +
                '}';
    }
}
