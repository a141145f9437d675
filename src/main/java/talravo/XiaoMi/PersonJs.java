/*
 * Immutable record of an error code, an adult flag held as a string, and an age, set only through
 * the constructor.
 */
package talravo.XiaoMi;

public class PersonJs {
    private String errcode;
    private String adult;
    private int age;

    public PersonJs(String errcode, String adult, int age) {
        this.errcode = errcode;
        this.adult = adult;
        this.age = age;
    }

    public String getErrcode(){
        return errcode;
    }

    public String getAdult(){return adult;}

    public int getAge() {
        return age;
    }

    @Override
    public String toString() {
        // Produces text like PersonJs{errcode='0', adult='1', age=18}, quoting the two string
        // fields but not the age.
        return "PersonJs{" +
                "errcode='" + errcode + '\'' +
                ", adult='" + adult + '\'' +
                ", age=" + age +
                '}';
    }
}
