package com.calvolia.map;

/**
 * Text that never changes the page's layout: setting its value needs no new registration.
 */
public class StaticText extends Component {
}
