// Stand-in for the Facebook SDK's request listener (obfuscated name a): the callbacks this app
// implements.
package com.a.a;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public interface a {

    /** The server's response text. */
    void a(String response);

    void a(IOException e);

    void a(FileNotFoundException e);

    void a(MalformedURLException e);
}
