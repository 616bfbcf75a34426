/*
 * Holds the C2D_MESSAGE permission string, scoped under the app's package, as a constant other
 * code can refer to.
 */
package app.obvitia.nepali.constitution2072;

                public final class Manifest { 
                    public static final class permission {
                        
                        public static final String C2D_MESSAGE ="app.obvitia.nepali.constitution2072.permission.C2D_MESSAGE";
                    }
                }
